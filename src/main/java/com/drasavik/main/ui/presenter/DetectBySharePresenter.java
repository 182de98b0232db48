/*
 * Presenter that imports files shared into the app as a list of URIs and reports progress and the
 * result to a ProgressView. showSortOptions picks one path for the whole list from the first URI's
 * scheme. file: URIs become tasks with a resolved source file and go straight to importTasks.
 * content: URIs become tasks with only the URI and display name, and a TaskRunnable on the
 * repository's executor saves them. Both paths report through the callback field, which forwards
 * to whichever view is attached when it fires.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.download.DatabaseProvider;
import app.download.TaskRunnable;
import app.download.task2.TaskDetail;
import app.download.view.ProgressView;
import app.download.view.SortView;
import app.module.ErrorReporter;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;

import downloader.TrackListener;

import storage.DocumentFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class DetectBySharePresenter extends BasePresenter
    implements SortView {

  public static final Logger log = Logger.of(DetectBySharePresenter.class);

  @Override
  public void onViewAttached(BaseView view) {
  }

  @Override
  public void showSortOptions(ArrayList uris) {
    ProgressView view1 = (ProgressView) this.view;
    if (view1 == null) {
      return;
    }
    Context context = view1.getContext();
    // The list must hold at least one URI, since get(0) throws on an empty list; a null first
    // entry ends the call silently.
    Uri firstUri = (Uri) uris.get(0);
    if (firstUri == null) {
      return;
    }
    final String uri = firstUri.toString();

    String linkPrefix = "file:";
    final DatabaseProvider taskRepository = DatabaseProvider.getInstance(context);
    // Every URI is handled by the first one's scheme; a list whose first URI is neither file: nor
    // content: is ignored.
    if (uri.startsWith(linkPrefix)) {
      final ArrayList<TaskDetail> tasks = new ArrayList<>();
      for (Object entry : uris) {
        Uri item = (Uri) entry;
        // Takes the decoded path component of the URI as the file path
        String uriPath = item.getPath();
        TaskDetail task = new TaskDetail();
        task.extra = item.toString();
        task.description = queryDisplayName(context, item);
        File source = new File(uriPath);
        task.source = DocumentFileUtil.toThinkFile(context, source);
        tasks.add(task);
      }
      taskRepository.importTasks(tasks, 0,
          true, callback);
      return;
    }
    linkPrefix = "content:";
    if (uri.startsWith(linkPrefix)) {
      final ArrayList<TaskDetail> tasks2 = new ArrayList<>();
      for (Object entry : uris) {
        Uri item = (Uri) entry;
        TaskDetail task = new TaskDetail();
        task.extra = item.toString();
        task.description = queryDisplayName(context, item);
        tasks2.add(task);
      }
      Executor executor = taskRepository.executor;
      TaskRunnable tasksSaveRunnable =
              new TaskRunnable(taskRepository, tasks2, context, callback, 0);
      executor.execute(tasksSaveRunnable);
    }
  }

  /**
   * Returns the first row's DISPLAY_NAME, or null when the cursor is null or empty, lacks that
   * column, or the query throws. Errors are logged and reported, and try-with-resources closes the
   * cursor on every path.
   */
  public static String queryDisplayName(Context context, Uri uri) {
    int nameColumnIndex = -1;
    String name = null;
    try (Cursor cur = context.getContentResolver().query(uri, null, null, null, null)) {
      if (cur == null) {
        log.info("Cursor is null. Url: " + uri);
        return null;
      } else {
        nameColumnIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        // If the column is un-available, the "nameColumnIndex" will be -1, and return null
        if (nameColumnIndex >= 0 && cur.moveToFirst()) {
          name = cur.getString(nameColumnIndex);
          log.info("Name: " + name);
        }
      }
    } catch (Exception e) {
      log.error("Failed to get name by uri", e);
      ErrorReporter.getInstance().report(e);
    }
    return name;
  }

  /**
   * Each call re-reads the attached view and drops the update when none is attached.
   */
  public final TrackListener callback = new TrackListener() {
    @Override
    public void onProgress(int current, int total, long totalSize, long fileSize) {
      ProgressView view = (ProgressView) DetectBySharePresenter.this.view;
      if (view == null) {
        return;
      }
      view.updateProgress(current, total, totalSize, fileSize);
    }

    @Override
    public void onSizeChanged(int successCount, int totalCount) {
      ProgressView view = (ProgressView) DetectBySharePresenter.this.view;
      if (view == null) {
        return;
      }
      view.showCopyResult(successCount, totalCount);
    }
  };
}
