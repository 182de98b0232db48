/*
 * Plays a remote video from a URL in the shared video player activity and restyles its title bar
 * to overlay the video. start packs the URL, mime type, referrer, display name and sniffing
 * parameters into a UriData marked for online playback. It adds flags to skip the slide tip and to
 * use ExoPlayer, then launches this activity. onCreate lets the parent set up first. With no
 * network it shows a toast and closes; otherwise it recolours the title bar and applies the
 * change.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

import app.module.Logger;

import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public class PreviewOnlineVideoActivity extends ThVideoViewActivity {
    public static final Logger LOG = new Logger("PreviewOnlineVideoActivity");

    public static void start(final Activity activity, final String url, final String mimeType,
                             final String referrer, final String displayName,
                             final Bundle sniffParams, boolean shouldSkipShowSlideTips) {
        final Intent intent = new Intent(activity, PreviewOnlineVideoActivity.class);

        final Uri uri = Uri.parse(url);

        final UriData uriData = new UriData();
        uriData.uri = uri;

        uriData.mimeType = mimeType;
        uriData.displayName = displayName;
        uriData.referrer = referrer;
        // The extras are a new Bundle built from sniffParams, so adding the online-playback flag
        // does not change the caller's bundle.
        final Bundle uriExtras = new Bundle(sniffParams);
        uriExtras.putBoolean("th_vp_online_playback", true);
        uriData.extras = uriExtras;

        intent.putExtra("url_data", uriData);
        intent.putExtra("skip_slide_tip_show", shouldSkipShowSlideTips);
        intent.putExtra("use_exoplayer", true);

        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the parent setup has already ended the activity, no network check or styling is done.
        if (this.isFinishing()) return;

        if (!ScreenUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.msg_network_error),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final TitleBar titleBar = this.getTitleBar();
        // Without a title bar the styling is skipped, but the player itself is left running.
        if (titleBar == null) {
            LOG.error("geTitleBar is null", null);
            return;
        }

        final TitleBar.Configure configure = titleBar.getConfigure();

        // These fields are assigned directly on the title bar and only take effect once
        // configure.apply() runs below.
        final Drawable popMenuBg = this.getDrawable(R.drawable.shape_bg_titlebar_popup_menu_video_player);
        titleBar.popupMenuBackground = popMenuBg;
        titleBar.titleBackgroundColor = this.getColor(R.color.transparent);
        titleBar.titleTextColor = this.getColor(social.media.downloader.video.picture.saver.R.color.white);
        titleBar.iconColor = this.getColor(social.media.downloader.video.picture.saver.R.color.white);

        configure.apply();

    }
}
