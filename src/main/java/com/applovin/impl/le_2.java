package com.applovin.impl;

import android.text.TextUtils;

import app.download.VideoPreDownloadController;
import app.download.task2.DownloadItem;
import app.download.task2.TaskInfo;
import app.download.view.HistoryView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Background work of the media selection presenter, chosen by kind. 2: the videos found on a page
 * (the argument) become the dialog's groups, one per video with its qualities best first, and are
 * shown on the main thread.
 */
public final class le_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public le_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        ImageAndVideoDownloadSelectPresenter presenter = (ImageAndVideoDownloadSelectPresenter) owner;
        String pageUrl = (String) argument;
        VideoPreDownloadController controller = presenter.taskDataManager;
        ArrayList<DownloadItem> videos = new ArrayList<>();
        synchronized (controller.videosBySource) {
            Map<String, DownloadItem> found = controller.videosBySource.get(pageUrl);
            if (found != null) {
                videos.addAll(found.values());
            }
        }
        // Qualities of one video share a group id; a video without one is a group of its own.
        LinkedHashMap<Object, ImageAndVideoDownloadSelectPresenter.SelectedItemBatch> groups = new LinkedHashMap<>();
        for (DownloadItem video : videos) {
            Object key = video.groupId != 0L ? (Object) video.groupId : video.url;
            ImageAndVideoDownloadSelectPresenter.SelectedItemBatch batch = groups.get(key);
            if (batch == null) {
                batch = new ImageAndVideoDownloadSelectPresenter.SelectedItemBatch();
                groups.put(key, batch);
            }
            ImageAndVideoDownloadSelectPresenter.SelectedItem item = new ImageAndVideoDownloadSelectPresenter.SelectedItem();
            item.taskData = toTaskInfo(video);
            item.size = video.size;
            batch.items.add(item);
        }
        ArrayList<ImageAndVideoDownloadSelectPresenter.SelectedItemBatch> result = new ArrayList<>(groups.values());
        for (ImageAndVideoDownloadSelectPresenter.SelectedItemBatch batch : result) {
            Collections.sort(batch.items, (a, b) -> {
                TaskInfo first = ((ImageAndVideoDownloadSelectPresenter.SelectedItem) a).taskData;
                TaskInfo second = ((ImageAndVideoDownloadSelectPresenter.SelectedItem) b).taskData;
                int byQuality = Integer.compare(second.progressPercent, first.progressPercent);
                return byQuality != 0 ? byQuality : Long.compare(second.downloadedBytes, first.downloadedBytes);
            });
        }
        AppContext.runOnUiThread(() -> {
            HistoryView view = (HistoryView) presenter.view;
            if (view != null) {
                view.showHistoryItems(result);
            }
        });
    }

    /**
     * A detected video as the selection dialog and SaveDownloadResultsTask read a TaskInfo: the
     * name in localPath, the MIME type in cookie, the size in downloadedBytes, the duration in
     * thumbnail, the quality in progressPercent, "m3u8" in errorMessage, the headers in userAgent,
     * the referers in savePath and the thumbnail in detail; the page is the source id.
     */
    public static TaskInfo toTaskInfo(DownloadItem video) {
        TaskInfo info = new TaskInfo(video.url, video.webUrl);
        info.localPath = !TextUtils.isEmpty(video.title) ? video.title : video.name;
        info.cookie = video.mimeType;
        info.downloadedBytes = video.size;
        info.thumbnail = video.duration;
        info.progressPercent = video.quality;
        info.errorMessage = video.isM3u8 ? "m3u8" : null;
        info.userAgent = video.headersJson;
        info.savePath = video.referers;
        info.detail = video.thumbnailUrl;
        return info;
    }
}
