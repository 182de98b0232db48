package com.drasavik.ads;

import android.os.Bundle;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import app.controller.AppSettings;
import app.mvp.Presenter;

import social.media.downloader.video.picture.saver.R;

public class BackToFrontLandingActivity extends BaseAppOpenLandingActivity<Presenter> {
    @Override
    public final boolean shouldShowAppOpen() {
        // No ad on the very first launch. It shows only once the stored launch count is above
        // zero.
        return AppSettings.getLaunchTimes(this) > 0;
    }

    @Override
    public final String getScene() {
        // Fixed scene name that identifies this ad placement.
        return "O_AppBackToFront";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landing);
    }

    @Override
    public final int getThemeType() {
        return 0;
    }

    /** Once the app-open ad is over, or none showed, the screen the user came back to is shown. */
    @Override
    public final void nextAction() {
        finish();
    }
}
