/*
 * Shows a help page for cast playback problems. It has a title bar with a back button and three
 * expandable sections, each with a subtitle built from its own help string. It also has a line
 * with the support address. Each subtitle links the same three QA strings, and each link has its
 * own listener built with this activity and the matching string. openUrl is the helper that
 * launches a url with ACTION_VIEW and stamps the ad lifecycle time when the launch succeeds.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.mvp.Presenter;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.CastHelpExpandView;

import app.listener.CancelClickListener;

import app.module.Logger;

import app.browser.ActionClickListener2;
import app.browser.ActionClickListener3;
import app.browser.ClickActionListener;
import app.browser.RenameClickListener;

import app.cast2.CastHelpLinkListener;
import app.cast2.CastHelpLinkListener2;
import app.cast2.CastHelpLinkListener3;
import app.cast2.CastHelpLinkListener4;
import app.cast2.CastHelpLinkListener5;
import app.cast2.CastHelpLinkListener6;
import app.cast2.CastHelpNoopListener;

import vs.CastHelpLinkSpan;
import vs.CastNetworkUtils;

import app.adcore.ActivityAdsLifecycleListener;
import ads.AdManager;

import app.config.AppConfig;

import social.media.downloader.video.picture.saver.R;

public class CastHelpActivity extends BaseCastActivity<Presenter> {
    public static final Logger LOG = new Logger("CastHelpActivity");
    /**
     * Three expandable sections found by id in onCreate; only their subtitle TextViews are filled
     * here.
     */
    public CastHelpExpandView expandFirst;
    public CastHelpExpandView expandSecond;
    public CastHelpExpandView expandThird;
    /**
     * Holds the support-address line, which is made of a link span on the address plus a click
     * listener on the whole view.
     */
    public TextView emailText;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cast_help);
        TitleBar titleBar = findViewById(R.id.v_title_bar);

        int color = getColor(R.color.th_video_player_text_common_color_first);
        int color2 = getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar titleBar2 = configure.titleBar;
        titleBar2.titleBackgroundColor = color2;
        titleBar2.titleTextColor = color;
        titleBar2.iconColor = color;
        titleBar2.titleTextColor = getColor(R.color.th_video_player_text_common_color_first);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        configure.setTitleTypeface(typeface);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener2(this, 2));
        configure.titleBar.elevation = 0.0f;
        configure.apply();

        this.expandFirst = findViewById(R.id.chev_1);
        this.expandSecond = findViewById(R.id.chev_2);
        this.expandThird = findViewById(R.id.chev_3);
        this.emailText = findViewById(R.id.email);

        // These three QA strings are the link texts in every section. setLinkText takes them in
        // the same order as its three listeners.
        String str_google = getString(R.string.chromecast_qa);
        String str_amazon = getString(R.string.firecast_qa);
        String str_roku = getString(R.string.rokucast_qa);
        // Each call passes the section's help text resource, the three strings, one link colour
        // and one listener per string, which makes nine listener instances over the three
        // sections.
        CastNetworkUtils.setLinkText(this, this.expandFirst.getSubtitle(), R.string.desc_playback_help_1, str_google, str_amazon, str_roku, getColor(R.color.browser_selected_color), new CastHelpLinkListener(this, str_google), new ActionClickListener3(1, this, str_amazon), new RenameClickListener(1, this, str_roku));
        CastNetworkUtils.setLinkText(this, this.expandSecond.getSubtitle(), R.string.desc_playback_help_3, str_google, str_amazon, str_roku, getColor(R.color.browser_selected_color), new ClickActionListener(1, this, str_google), new CastHelpLinkListener2(this, str_amazon), new CastHelpLinkListener3(this, str_roku));
        CastNetworkUtils.setLinkText(this, this.expandThird.getSubtitle(), R.string.desc_playback_help_4, str_google, str_amazon, str_roku, getColor(R.color.browser_selected_color), new CastHelpLinkListener4(this, str_google), new CastHelpLinkListener5(this, str_amazon), new CastHelpLinkListener6(this, str_roku));

        AppConfig appConfig = AppConfig.INSTANCE;
        appConfig.feedback.getClass();
        // A fixed address is used, and R.string.email_qa is the fallback only when that string is
        // empty.
        String string = "contact@mail.example";
        if (TextUtils.isEmpty("contact@mail.example")) {
            string = getString(R.string.email_qa);
        }
        TextView textView = this.emailText;
        int color3 = getColor(R.color.browser_selected_color);
        // Taps on the span go to CastHelpNoopListener, while taps on the rest of the TextView go
        // to the CancelClickListener set at the end.
        CastHelpNoopListener clickableSpan = new CastHelpNoopListener();
        String string2 = getString(R.string.cast_help_email, string);
        // cast_help_email must contain the address after formatting, or indexOf returns -1 and the
        // span range is invalid. For example, an address of length 5 at index 11 gives a link over
        // 11 to 16.
        int indexOf = string2.indexOf(string);
        int length = string.length() + indexOf;
        SpannableString spannableString = new SpannableString(string2);
        spannableString.setSpan(new CastHelpLinkSpan(clickableSpan, color3), indexOf, length, 18);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        textView.setHighlightColor(getColor(R.color.transparent));
        // Added after the text so that taps outside the link span also have a handler.
        this.emailText.setOnClickListener(new CancelClickListener(this, 2));
    }

    /**
     * Opens url with ACTION_VIEW. permissionRequestTime is stamped only after the activity has
     * started, so the return from it shows no app-open ad. When no app can handle the url, the error is logged and nothing is shown to the user.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
            AdManager globalInstance = AdManager.getInstance();
            globalInstance.getClass();
            ActivityAdsLifecycleListener instance = ActivityAdsLifecycleListener.getInstance();
            instance.getClass();
            // elapsedRealtime counts from boot and does not change with the wall clock, so the
            // stamp compares correctly with later readings.
            instance.permissionRequestTime = SystemClock.elapsedRealtime();
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, so any other exception from startActivity
            // or the stamping steps reaches the caller.
            LOG.error("无法打开网页: " + url, e);
        }
    }
}
