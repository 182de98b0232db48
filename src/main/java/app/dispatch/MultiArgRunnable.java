/*
 * Carries a kind code and two untyped arguments, and run() picks the work from kind. Kind 2 opens
 * the more-options dialog for a downloaded task through the presenter's view. Kind 4 turns a
 * page's JSON media report into a MediaInfo, records its page URL and passes it to the detector's
 * listener. Any other kind does nothing.
 */
package app.dispatch;

import android.text.TextUtils;
import android.webkit.WebView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.detect.MediaInfo;
import app.mvp.BasePresenter;
import app.download.view.DownloadTaskView;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.media3.VideoRecorder;
import app.util2.FileUtils2;

// Runs one of several posted actions that take two arguments; kind selects the action.
public final class MultiArgRunnable implements Runnable {

    /**
     * For kind 2 this is the presenter; for kind 4 it is the page script's bridge.
     */
    public final Object first;
    /**
     * For kind 2 this is the task data; for kind 4 it is the raw JSON string.
     */
    public final Object second;
    public final int kind;

    /**
     * The kind comes first here, unlike the other posted runnables, which take the target first.
     */
    public MultiArgRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Kind 2 shows a downloaded task, kind 4 parses a page's media list. Both arguments are
        // cast per kind, so a mismatch throws ClassCastException.
        switch (kind) {
            case 2: {
                BasePresenter presenter = (DownloadedListPresenter) first;
                DownloadedTaskData data = (DownloadedTaskData) second;
                DownloadTaskView view = (DownloadTaskView) presenter.view;
                // The view is null once the presenter is detached, and a missing context means the
                // dialog has nowhere to show, so the action is dropped.
                if (view != null && view.getContext() != null) {
                    view.showMoreDialog(data);
                }
                break;
            }
            case 4: {
                // Parses the media list reported by the page script.
                MediaDetector.MediaJs bridge = (MediaDetector.MediaJs) first;
                String json = (String) second;
                String tag = bridge.logTag;
                WebView webView = bridge.webView;
                // Without a WebView the JSON is never parsed and the listener is not told.
                if (webView != null) {
                    try {
                        MediaInfo info = new MediaInfo();
                        JSONObject object = new JSONObject(json);
                        String webUrl = object.optString("web_url");
                        int index = webUrl.indexOf("#");
                        info.url = index > 0 ? webUrl.substring(0, index) : webUrl;
                        // The home tab reads the page as the item's referrer.
                        info.referrerUrl = info.url;
                        info.title = object.optString("title");
                        info.author = object.optString("author");
                        // An empty title falls back to the page title. A 100-character title is
                        // cut to its first 79 characters, while one of exactly 80 is kept.
                        if (TextUtils.isEmpty(info.title)) {
                            info.title = webView.getTitle();
                        } else if (info.title.length() > 80) {
                            info.title = info.title.substring(0, 79);
                        }
                        info.title = FileUtils2.sanitizeFileName(info.title);
                        info.groupM3u8Url = object.optString("group_m3u8_url");
                        String headers = object.optString("headers");
                        // Headers are set only when present, so an absent key leaves MediaInfo's
                        // own value.
                        if (!TextUtils.isEmpty(headers)) {
                            info.headers = headers;
                        }
                        info.authorIconUrl = object.optString("author_icon_url");
                        ArrayList<MediaInfo.MediaItem> list = new ArrayList<>();
                        // A missing or non-array media_list leaves the list empty.
                        JSONArray array = object.optJSONArray("media_list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MediaInfo.MediaItem item = new MediaInfo.MediaItem();
                                JSONObject jsonObject = array.getJSONObject(i);
                                item.url = jsonObject.optString("url");
                                item.isM3u8 = jsonObject.optBoolean("is_m3u8");
                                String thumbnailUrl = jsonObject.optString("thumbnail_url");
                                // Inline data: thumbnails are skipped, leaving the item's
                                // thumbnail unset.
                                if (!TextUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.startsWith("data:")) {
                                    item.thumbnailUrl = thumbnailUrl;
                                }
                                String audioUrl = jsonObject.optString("audio_url");
                                if (!TextUtils.isEmpty(audioUrl)) {
                                    item.audioUrl = audioUrl;
                                }
                                item.videoDuration = jsonObject.optString("video_duration");
                                item.type = jsonObject.getInt("type");
                                // Items are named from the title and position, e.g. "Clip_0",
                                // "Clip_1".
                                item.name = info.title + "_" + i;
                                list.add(item);
                            }
                        }
                        info.mediaList = list;
                        // The URL is recorded even when no media was found.
                        if (!TextUtils.isEmpty(info.url)) {
                            VideoRecorder.addRecordedUrl(info.url);
                        }
                        if (list.size() > 0) {
                            MediaDetector.logger.debug(tag + " Media Fetched. Size: " + list.size());
                            DetectorListener listener = bridge.detector.listener;
                            if (listener != null) {
                                listener.onMediaFetched(info);
                            }
                        } else {
                            MediaDetector.logger.debug(tag + " No media list");
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, and the listener gets nothing.
                        MediaDetector.logger.error(null, e);
                    }
                }
                break;
            }
        }
    }
}
