package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;
import tracking.AnalyticsTracker;
import app.listener.SearchEngineClickListener;
import app.ui.widget.AbstractItemHolder;
import app.ui2.ChoiceClickListener;
import app.util2.FormatUtils;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

public class PlayVideoTipsFragment extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_play_video_tips_bottom_sheet, container);
        String url = null;
        if (this.getArguments() != null) {
            url = this.getArguments().getString("url");
        }

        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        // 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces every flag, which is why anti-aliasing
        // is switched back on on the next line.
        tvFeedback.getPaint().setFlags(8);
        tvFeedback.getPaint().setAntiAlias(true);
        view.findViewById(R.id.btn_i_know).setOnClickListener(new SearchEngineClickListener(this, 3));
        // url may be null when no arguments were passed.
        tvFeedback.setOnClickListener(new ChoiceClickListener(1, this, url));
        return view;
    }

    public static class FailureReportFragment extends BottomTipsDialogFragment {
        @Override
        public final void onNegativeClick() {
            this.dismiss();
        }

        @Override
        public final void onPositiveClick() {
            // requireArguments throws if none were set. This class reads "URL", while the outer
            // fragment reads "url".
            String url = this.requireArguments().getString("URL");
            if (!TextUtils.isEmpty(url)) {
                String host = FormatUtils.getHost2(url);
                // The contains check is on substrings, so hosts such as "m.youtube.com" are
                // skipped, as is a host that cannot be extracted (null).
                if (host != null && !host.contains("google.com") && !host.contains("youtube.com")) {
                    String commonJsName = AnalyticsTracker.getCommonJsVersion();
                    String hostJsName = AnalyticsTracker.getHostJsVersion(url);
                    String versionCode = AnalyticsTracker.getAppVersionCode();
                    Analytics analytics = Analytics.getInstance();
                    HashMap map = com.apm.insight.e.a.c_2.b("web_url", url, "host", host);
                    // The map starts from url and host; three version entries are then added
                    // before the event is sent.
                    map.put("common_js_version", commonJsName);
                    map.put("host_js_version", hostJsName);
                    map.put("app_version_code", versionCode);
                    analytics.sendEvent("detect_failed_user_report", map);
                    Toast.makeText(this.requireContext(), this.getString(R.string.report_successfully), Toast.LENGTH_SHORT).show();
                }
            }

            // The dialog is dismissed whether or not a report was sent, so an empty or excluded
            // url closes it silently.
            this.dismiss();
        }
    }
}
