// Stand-in for the full-screen interstitial host activity of the ad network whose SDK the app
// bundles under com.belrivia.ng.sdk (not rebuilt). No ad is ever cached for it, so its view model
// holds none and the screen closes at once.
package com.belrivia.ng.sdk.interstitial.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import interstitial.VastInterstitialViewModel;

public class NextGenInterstitialActivity extends Activity {
    public VastInterstitialViewModel viewModel;
    public FrameLayout contentView;
    public View overlayView;
    public boolean dismissed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new FrameLayout(this);
        setContentView(contentView);
        viewModel = new VastInterstitialViewModel(this);
    }

    public void showContent(View content, FrameLayout.LayoutParams params) {
        contentView.removeAllViews();
        contentView.addView(content, params != null ? params
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void close() {
        dismissed = true;
        finish();
    }
}
