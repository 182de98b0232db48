/*
 * Shows a full-screen plain view as a cover, and closes itself whenever it resumes while the
 * screen is interactive. onCreate builds a bare CoverView, colours it from the theme and makes it
 * the whole content. onResume then asks PowerManager whether the screen is on and calls finish if
 * so, so the cover only stays up when it resumes with the screen off. The other lifecycle
 * callbacks and CoverView.onDraw only log, which traces when the cover is created, drawn, paused
 * and destroyed.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.welvelix.common.activity.ThinkActivity;

import app.module.Logger;

import ui.widget.UiResourceUtils;

import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public class LockCoverActivity extends ThinkActivity {
    public static final Logger LOG2 = new Logger("LockCoverActivity");

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View v = new CoverView(this);

        // Night mode uses the content background colour. Otherwise the theme's colorPrimaryDark is
        // resolved, with th_primary_dark as the fallback when the theme does not define it.
        final int bg;
        if (ScreenUtils.isNightMode(this)) {
            bg = getColor(R.color.th_content_bg);
        } else {
            final int attr = UiResourceUtils.resolveThemeResourceId(
                    R.attr.colorPrimaryDark, this, R.color.th_primary_dark);
            bg = getColor(attr);
        }

        v.setBackgroundColor(bg);

        setContentView(v);

        LOG2.info("onCreate");
    }

    @Override
    public final void onPause() {
        LOG2.info("onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        LOG2.info("onResume");

        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        final boolean isScreenOn;
        // Without a PowerManager the screen is treated as on, so the activity finishes rather than
        // staying up with an unknown screen state.
        if (powerManager == null) {
            ScreenUtils.LOG.error("PowerManager is null, return true as default", null);
            isScreenOn = true;
        } else {
            isScreenOn = powerManager.isInteractive();
        }
        if (isScreenOn) {
            LOG2.info("isScreenOn. Just finish");
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        LOG2.info("onDestroy");
        super.onDestroy();
    }

    /**
     * Draws nothing of its own, so the background colour set by the activity is all it shows.
     */
    public static final class CoverView extends View {
        public CoverView(final Context c) {
            super(c);
        }

        @Override
        public final void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            LOG2.info("onDraw");
        }
    }
}
