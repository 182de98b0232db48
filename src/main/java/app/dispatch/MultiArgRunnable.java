package app.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.mraid.MRAIDView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfigHolder;
import app.ads.AdLoader;
import app.ads.RetryLoadTask;
import app.config.ConfigNode;
import app.config.RemoteConfig;
import app.detect.MediaInfo;
import app.mvp.BasePresenter;
import app.download.view.DownloadTaskView;
import app.media.PositionMap;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.media3.VisitedPages;
import app.util.StringHelper;

// Runs one of several posted actions that take two arguments; kind selects the action.
public final class MultiArgRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public MultiArgRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Kind 5 and any unlisted value run the ad load. Both arguments are cast per kind, so a
        // mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ((PlayerSource) first).setPositionMap((PositionMap) second);
                break;
            case 1:
                com.applovin.impl.v0_2.c((com.applovin.impl.v0_2) first, (Activity) second);
                break;
            case 2: {
                BasePresenter presenter = (DownloadedListPresenter) first;
                DownloadedTaskData data = (DownloadedTaskData) second;
                DownloadTaskView view = (DownloadTaskView) presenter.view;
                // A detached view or one without a context gets no data.
                if (view != null && view.getContext() != null) {
                    view.showMoreDialog(data);
                }
                break;
            }
            case 3:
                MRAIDView.f((MRAIDView) first, (String) second);
                break;
            case 4: {
                // Parses the media list reported by the page script.
                MediaDetector.WebBridge bridge = (MediaDetector.WebBridge) first;
                String json = (String) second;
                String tag = bridge.tag;
                WebView webView = bridge.webView;
                // Without a web view nothing is parsed and the listener is not told.
                if (webView != null) {
                    try {
                        MediaInfo info = new MediaInfo();
                        JSONObject object = new JSONObject(json);
                        String webUrl = object.optString("web_url");
                        // Drops a fragment, so "page#top" becomes "page". A '#' at index 0 or no
                        // '#' leaves the URL whole.
                        int index = webUrl.indexOf("#");
                        info.url = index > 0 ? webUrl.substring(0, index) : webUrl;
                        info.title = object.optString("title");
                        info.author = object.optString("author");
                        // optString gives "" for a missing key, so a missing title falls back to
                        // the page title.
                        if (TextUtils.isEmpty(info.title)) {
                            info.title = webView.getTitle();
                        } else if (info.title.length() > 80) {
                            info.title = info.title.substring(0, 79);
                        }
                        info.title = StringHelper.sanitize(info.title);
                        info.groupM3u8Url = object.optString("group_m3u8_url");
                        String headers = object.optString("headers");
                        // An empty headers value leaves info.headers as it was.
                        if (!TextUtils.isEmpty(headers)) {
                            info.headers = headers;
                        }
                        object.optString("author");
                        object.optString("author_icon_url");
                        ArrayList<MediaInfo.MediaItem> list = new ArrayList<>();
                        JSONArray array = object.optJSONArray("media_list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MediaInfo.MediaItem item = new MediaInfo.MediaItem();
                                JSONObject jsonObject = array.getJSONObject(i);
                                item.url = jsonObject.optString("url");
                                item.isM3u8 = jsonObject.optBoolean("is_m3u8");
                                String thumbnailUrl = jsonObject.optString("thumbnail_url");
                                // Inline "data:" thumbnails are dropped along with empty ones.
                                if (!TextUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.startsWith("data:")) {
                                    item.thumbnailUrl = thumbnailUrl;
                                }
                                String audioUrl = jsonObject.optString("audio_url");
                                if (!TextUtils.isEmpty(audioUrl)) {
                                    item.audioUrl = audioUrl;
                                }
                                item.videoDuration = jsonObject.optString("video_duration");
                                // getInt throws when "type" is missing or not numeric. That ends
                                // the whole parse in the catch below, so no item is delivered.
                                item.type = jsonObject.getInt("type");
                                // Names follow the title and index, for example "Clip_0",
                                // "Clip_1".
                                item.name = info.title + "_" + i;
                                list.add(item);
                            }
                        }
                        info.mediaList = list;
                        // The page is recorded as visited even when no media was found.
                        if (!TextUtils.isEmpty(info.url)) {
                            VisitedPages.add(info.url);
                        }
                        // The listener is called only for a non-empty list.
                        if (list.size() > 0) {
                            MediaDetector.logger.debug(tag + " Media Fetched. Size: " + list.size());
                            DetectorListener listener = bridge.this$0.listener;
                            if (listener != null) {
                                listener.onMediaFetched(info);
                            }
                        } else {
                            MediaDetector.logger.debug(tag + " No media list");
                        }
                    } catch (JSONException e) {
                        MediaDetector.logger.error(null, e);
                    }
                }
                break;
            }
            default:
                AdLoader local = (AdLoader) first;
                Handler localHandler = (Handler) second;
                // Only LoadCallback receives this latch, so await returns when it counts down.
                CountDownLatch latch = new CountDownLatch(1);
                Object objId = local.loadParam;
                local.log("doLoadAd, param: " + objId + ", retried: " + local.retryController.retryCount + ", object: " + local);
                local.doLoadAd(objId, new AdLoader.LoadCallback(local, latch));
                try {
                    // Blocks the running thread until the latch reaches zero.
                    latch.await();
                    if (local.isLoaded()) {
                        // A successful load leaves the switch and skips all retry handling.
                        break;
                    }
                } catch (InterruptedException e) {
                    AdLoader.logger.error(null, e);
                }
                if (!local.isLoaded()) {
                    local.logError("Load ad failed.");
                    // The start time is cleared on every failed load.
                    local.loadStartTime = 0L;
                    ConfigNode c = AdConfigHolder.getInstance().config;
                    // Retrying needs "ad_failed_to_load" set to true; with no config loaded there
                    // is no retry.
                    boolean shouldAutoLoad = c != null && c.getBoolean("ad_failed_to_load");
                    if (shouldAutoLoad) {
                        // Stays 0 when any node on the path is missing, which places no limit on
                        // retries.
                        int maxRetryTimes = 0;
                        ConfigNode rc = RemoteConfig.getInstance().getNode("ads", "BenchAdConfig");
                        ConfigNode sub = rc == null ? null : rc.getChild("init_param");
                        if (sub != null) {
                            sub = sub.getChild("max");
                        }
                        if (sub != null) {
                            maxRetryTimes = sub.reader.getInt(sub.json, "max_retry_times", 0);
                        }
                        // A limit of zero or less always retries. Otherwise it retries while
                        // retryCount is at most the limit; with a limit of 3, a count of 4 stops.
                        if (maxRetryTimes <= 0 || (long) local.retryController.retryCount <= (long) maxRetryTimes) {
                            local.retryController.scheduleRetry(new RetryLoadTask(local, localHandler));
                            String objects = "Retry: " + local.retryController.retryCount + ", DelayTime: " + local.retryController.delayTime;
                            local.log(objects);
                        } else {
                            local.log("Ad Retry reach max retry times: " + maxRetryTimes + ", don't retry until startLoadingAds called");
                        }
                    } else {
                        local.log("Should not auto load after ad failed to load, don't retry");
                    }
                }
        }
    }
}
