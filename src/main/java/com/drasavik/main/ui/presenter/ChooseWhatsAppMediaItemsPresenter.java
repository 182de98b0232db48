/*
 * Presenter that lists WhatsApp image and video files under time headers and imports a chosen set
 * of them. onCleanupStart shows the folder cached in currentFolder, or else starts a background
 * load that runs loadMediaByDay. That method scans the media roots, sorts and groups the items,
 * and posts the result back, where it is cached and shown. showCleanupResult turns the chosen
 * DownloadItems into TaskDetails for DatabaseProvider.importTasks. The selection object made in
 * onPresenterCreated is the same one passed with every display.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.LongSparseArray;

import androidx.documentfile.provider.DocumentFile;

import com.applovin.impl.sa_2;

import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.download.task2.TaskDetail;
import app.download.view.CleanupView;
import app.download.view.PreviewView;
import media.DownloadItem;
import media.MediaDateItem;
import media.WhatsAppMediaGroup;
import app.module.AppContext;
import app.module.AppExecutors;
import app.mvp.BasePresenter;
import app.lock.ActivitySetMap;
import app.lock.FileTimeComparator;
import app.lock.MediaFileFinder;
import app.listener.MediaSampleList;
import app.media.MediaFolder;

import storage.DocumentThinkFile;
import storage.GeneralThinkFile;
import storage.ThinkFile;

import java.io.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class ChooseWhatsAppMediaItemsPresenter extends BasePresenter<PreviewView>
    implements CleanupView {

  /**
   * Null until the first load finishes; once set, onCleanupStart shows it again without
   * rescanning.
   */
  public MediaFolder currentFolder;
  /**
   * Holds the item count of the last load, which is passed as the third argument of
   * showPreviewItem.
   */
  public int sortMode;
  public ActivitySetMap mediaSelection;

  @Override
  public void onPresenterCreated() {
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
    // A start after a finished load takes this branch, so files added on disk since then are not
    // picked up here.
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
      // Items without a file are skipped, so the task list can be shorter than the selection.
      if (source == null) {
        continue;
      }
      String name = source.getName();
      // Type is chosen by exact, case-sensitive suffix: clip.mp4 gives video/, photo.png gives
      // image/, and IMG.JPG or any other name gives null.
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
    DatabaseProvider.getInstance(context)
        .importTasks(tasks, 6, checked, new MediaSampleList(this));
  }



  /**
   * sa_2 kind 2, on a background thread: the WhatsApp media folder (the one granted through the
   * document picker, else its places on shared storage), newest day first, each day under its own
   * date header; sa_2 kind 2 runs it.
   */
  public void loadMediaByDay(Context context) {
    ArrayList<ThinkFile> roots = new ArrayList<>();
    String granted = AppSettings.prefs.getString(context, "granted_whatsapp_document_file_uri", null);
    // A stored document-tree URI wins; the shared-storage folders are scanned only when none is
    // stored.
    if (granted != null) {
      DocumentFile root = DocumentFile.fromTreeUri(context, Uri.parse(granted));
      if (root != null) {
        roots.add(new DocumentThinkFile(context, root, null));
      }
    } else {
      for (Object folder : MediaFileFinder.getWhatsAppMediaFolders()) {
        roots.add(new GeneralThinkFile(context, (File) folder));
      }
    }
    ArrayList<DownloadItem> items = new ArrayList<>();
    for (ThinkFile root : roots) {
      // .Statuses is searched for both kinds; the extension lists passed below decide which files
      // each search keeps.
      ThinkFile[] images = {child(context, root, "WhatsApp Images"), child(context, root, ".Statuses")};
      ThinkFile[] videos = {child(context, root, "WhatsApp Video"), child(context, root, ".Statuses")};
      items.addAll(MediaFileFinder.collectItems(context, 1, images, ".jpg", ".jpeg", ".png", ".webp"));
      items.addAll(MediaFileFinder.collectItems(context, 2, videos, ".mp4", ".3gp", ".mkv", ".webm"));
    }
    Collections.sort(items, new FileTimeComparator());
    MediaFolder folder = new MediaFolder();
    long day = -1;
    // A header is inserted whenever an item's time differs from the previous one. Sorted times 5,
    // 5, 3 give header 5, item 0, item 1, header 3, item 2. The index stored with each group is
    // its position in items, not in folder.
    for (int i = 0; i < items.size(); i++) {
      DownloadItem item = items.get(i);
      if (item.time != day) {
        day = item.time;
        folder.add(new MediaDateItem(day));
      }
      folder.add(new WhatsAppMediaGroup(item, i));
    }
    sortMode = items.size();
    AppContext.post(() -> {
      currentFolder = folder;
      // If the view detached during the scan, the folder is still cached for the next start.
      if (view != null) {
        ((PreviewView) view).showPreviewItem(folder, mediaSelection, items.size());
      }
    });
  }

  /** The named folder inside a WhatsApp media folder. */
  public static ThinkFile child(Context context, ThinkFile root, String name) {
    // Keeps the child the same storage kind as its root, so document-tree roots stay
    // DocumentThinkFile.
    if (root instanceof DocumentThinkFile) {
      return new DocumentThinkFile(context, (DocumentThinkFile) root, name);
    }
    return new GeneralThinkFile(context, root, name);
  }

  public static final class FolderSelection {
    public int index;
    public MediaFolder folder;
  }
}
