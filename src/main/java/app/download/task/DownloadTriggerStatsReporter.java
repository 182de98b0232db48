/*
 * Logs analytics for a batch of selected media. It counts images and videos among the detected
 * items and the selected videos. One user_trigger_download event is logged when either count is
 * non-zero. Then comes a single app event when the batch did not come from the browser, or
 * per-type browser events when it did. Last, extra counts and a platform click event are logged
 * when appName matches the instagram or facebook string resource.
 */
package app.download.task;

import android.util.SparseArray;

import analytics.Analytics;
import app.detect.ActionItem.MediaItem;
import app.util2.FormatUtils;
import app.module.AppContext;
import app.module.Logger;
import tracking.AnalyticsTracker;

import com.applovin.impl.y8_2;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.HashMap;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class DownloadTriggerStatsReporter implements Runnable {
    public final boolean fromBrowser;
    public final List items;
    public final SparseArray selectedVideos;
    public final String url;
    public final String appName;

    public DownloadTriggerStatsReporter(boolean fromBrowser, List items, SparseArray selectedVideos, String url, String appName) {
        this.fromBrowser = fromBrowser;
        this.items = items;
        this.selectedVideos = selectedVideos;
        this.url = url;
        this.appName = appName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = ImageAndVideoDownloadSelectPresenter.logger;
        boolean fromBrowser = this.fromBrowser;
        int source;
        // source is 1 for the browser and 2 otherwise. It is sent as a number in the browser
        // events and as a name in the shared event.
        if (fromBrowser) {
            source = 1;
        } else {
            source = 2;
        }
        List items = this.items;
        int imageCount = 0;
        int videoItemCount;
        int otherItemCount;
        // Items of type 2 count as videos, items of type 4 are excluded from both counts
        if (items != null && items.size() > 0) {
            videoItemCount = 0;
            otherItemCount = 0;
            for (MediaItem item : (List<MediaItem>) items) {
                int type = item.type;
                if (type == 2) {
                    videoItemCount++;
                    continue;
                }
                if (type == 4) {
                    otherItemCount++;
                }
            }
        } else {
            videoItemCount = 0;
            otherItemCount = 0;
        }
        // Everything that is neither type 2 nor type 4 counts as an image. For example, five items
        // with two of type 2 and one of type 4 give imageCount 5 - 2 - 1 = 2.
        if (items != null) {
            imageCount = items.size() - videoItemCount - otherItemCount;
        }
        SparseArray selectedVideos = this.selectedVideos;
        int videoCount;
        // With selected videos, videoCount adds their number to the type 2 items, so 3 selected
        // plus 2 gives 5. Without them the image count is added instead, so the same items give 2
        // + 2 = 4.
        if (selectedVideos != null) {
            videoCount = selectedVideos.size() + videoItemCount;
        } else {
            videoCount = imageCount + videoItemCount;
        }
        String url = this.url;
        // When both counts are zero only this shared event is skipped; the app or browser events
        // below still run.
        if (imageCount != 0 || videoCount != 0) {
            AnalyticsTracker.getInstance();
            String fileType = "";
            String webUrl;
            // A null url is sent as an empty string here, while the later browser and app events
            // receive url exactly as given.
            if (url == null) {
                webUrl = "";
            } else {
                webUrl = url;
            }
            String sourceName = source != 1 ? source != 2 ? "" : "app" : "website";
            // fileType is both when each count is positive, and otherwise the type whose count is
            // positive. For example, imageCount 2 and videoCount 5 give both.
            if (imageCount > 0 && videoCount > 0) {
                fileType = "both";
            } else if (imageCount > 0) {
                fileType = "image";
            } else if (videoCount > 0) {
                fileType = "video";
            }
            Analytics reporter = Analytics.getInstance();
            HashMap params = com.apm.insight.e.a.c_2.b("file_type", fileType, "source", sourceName);
            params.put("web_url", webUrl);
            params.put("host", FormatUtils.getHost2(webUrl));
            params.put("common_js_version", AnalyticsTracker.getCommonJsVersion());
            params.put("host_js_version", AnalyticsTracker.getHostJsVersion(webUrl));
            params.put("app_version_code", AnalyticsTracker.getAppVersionCode());
            reporter.logEvent("user_trigger_download", params);
        }
        String appName = this.appName;
        // Outside the browser only download_from_app is logged, carrying appName and url even when
        // either is null.
        if (!fromBrowser) {
            Analytics.getInstance().logEvent("download_from_app", com.apm.insight.e.a.c_2.b("app", appName, "url", url));
        } else {
            // Each type with a positive count logs two events: one with the host and numeric
            // source, and one with the host and that type's count.
            if (imageCount > 0) {
                AnalyticsTracker.getInstance();
                Analytics reporter = Analytics.getInstance();
                HashMap params = y8_2.a("web_url", url);
                params.put("host", FormatUtils.getHost2(url));
                params.put("source", String.valueOf(source));
                reporter.logEvent("download_image_in_browser", params);
                Analytics clickReporter = Analytics.getInstance();
                HashMap clickParams = y8_2.a("web_url", url);
                clickParams.put("web_url_host", FormatUtils.getHost2(url));
                clickParams.put("count", String.valueOf(imageCount));
                clickReporter.logEvent("click_image_download_button_v2", clickParams);
            }
            if (videoCount > 0) {
                AnalyticsTracker.getInstance();
                Analytics reporter = Analytics.getInstance();
                HashMap params = y8_2.a("web_url", url);
                params.put("host", FormatUtils.getHost2(url));
                params.put("source", String.valueOf(source));
                reporter.logEvent("download_video_in_browser", params);
                Analytics clickReporter = Analytics.getInstance();
                HashMap clickParams = y8_2.a("web_url", url);
                clickParams.put("web_url_host", FormatUtils.getHost2(url));
                clickParams.put("count", String.valueOf(videoCount));
                clickReporter.logEvent("click_video_download_button_v2", clickParams);
            }
        }
        if (appName != null) {
            // appName must equal the localized text of the string resource exactly for either
            // branch to match.
            if (appName.equals(AppContext.context.getString(R.string.instagram))) {
                AnalyticsTracker.getInstance();
                AnalyticsTracker.trackDownloadCount(imageCount, videoCount, appName, url);
                AnalyticsTracker.getInstance();
                int platform = androidx.datastore.preferences.protobuf.w_2.a(2);
                // The value from w_2.a(2) picks the event. 0 logs click_download_for_fb, 1 logs
                // click_download_for_ins, and any other value logs nothing more.
                if (platform == 0) {
                    Analytics.getInstance().logEvent("click_download_for_fb", null);
                    return;
                }
                if (platform == 1) {
                    Analytics.getInstance().logEvent("click_download_for_ins", null);
                    return;
                }
            } else if (appName.equals(AppContext.context.getString(R.string.facebook))) {
                AnalyticsTracker.getInstance();
                AnalyticsTracker.trackDownloadCount(imageCount, videoCount, appName, url);
                AnalyticsTracker.getInstance();
                int platform = androidx.datastore.preferences.protobuf.w_2.a(1);
                // This branch reads w_2.a(1) instead and maps 0 and 1 to the same two click
                // events.
                if (platform != 0) {
                    if (platform == 1) {
                        Analytics.getInstance().logEvent("click_download_for_ins", null);
                        return;
                    }
                } else {
                    Analytics.getInstance().logEvent("click_download_for_fb", null);
                }
            }
        }
    }
}
