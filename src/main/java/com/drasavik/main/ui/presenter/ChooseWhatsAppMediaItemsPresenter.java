package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.util.LongSparseArray;

import com.applovin.impl.sa_2;

import app.download.DatabaseProvider;
import app.download.task2.TaskDetail;
import app.download.view.CleanupView;
import app.download.view.PreviewView;
import media.DownloadItem;
import app.module.AppExecutors;
import app.mvp.BasePresenter;
import app.lock.ActivitySetMap;
import app.listener.MediaSampleList;
import app.media.MediaFolder;

import storage.ThinkFile;

import java.util.ArrayList;
import java.util.HashSet;

public class ChooseWhatsAppMediaItemsPresenter extends BasePresenter<PreviewView>
    implements CleanupView {

  public MediaFolder currentFolder;
  public int sortMode;
  public ActivitySetMap mediaSelection;

  @Override
  public void onPresenterCreated() {
    // The selection starts with an empty LongSparseArray of entries on every presenter creation.
    final ActivitySetMap mediaSelection = new ActivitySetMap();
    mediaSelection.entries = new LongSparseArray<>();
    this.mediaSelection = mediaSelection;
  }

  @Override
  public void onCleanupStart() {
    PreviewView view = (PreviewView) this.view;
    if (view == null) {
      return;
    }
    // A folder already loaded is shown again with the current selection and sort mode. Only the
    // first call signals preview start and loads in the background.
    if (currentFolder != null) {
      view.showPreviewItem(currentFolder, mediaSelection, sortMode);
    } else {
      Context context = view.getContext();
      view.onPreviewStart();
      final sa_2 r = new sa_2(2, this, context);
      AppExecutors.backgroundExecutor.execute(r);
    }
  }

  @Override
  public void showCleanupResult(boolean checked, HashSet mediaItems) {
    PreviewView view = (PreviewView) this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    ArrayList<TaskDetail> tasks = new ArrayList<>();
    for (DownloadItem item : (HashSet<DownloadItem>) mediaItems) {
      TaskDetail task = new TaskDetail();
      ThinkFile source = item.file;
      // Items without a file are skipped, so fewer tasks than items may be imported.
      if (source == null) {
        continue;
      }
      String name = source.getName();
      // The type stays null for any other extension. Matching is case-sensitive, so "clip.MP4" or
      // "a.jpeg" gets null.
      String type = null;
      if (name != null) {
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
          type = "image/";
        }
        if (name.endsWith(".mp4") || name.endsWith(".mkv") || name.endsWith(".mov") ||
name.endsWith(".3gp") || name.endsWith(".m3u8") || name.endsWith(".webm")) {
          type = "video/";
        }
      }
      task.source = source;
      task.description = source.getName();
      task.label = type;
      task.extra = source.getUri().toString();
      tasks.add(task);
    }
    // All collected tasks go in a single call, even when the list is empty.
    DatabaseProvider.getInstance(context)
        .importTasks(tasks, 6, checked, new MediaSampleList(this));
  }


  public static final class FolderSelection {
    public int index;
    public MediaFolder folder;
  }
}
