// Stand-in for the full-screen rewarded host activity of the ad network whose SDK the app
// bundles under com.belrivia.ng.sdk (not rebuilt). No ad is ever cached for it, so its view model
// holds none and the screen closes at once.
package com.belrivia.ng.sdk.rewarded.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import rewarded.VastRewardedViewModel;

public class NextGenRewardedActivity extends Activity {
    public VastRewardedViewModel viewModel;
    public FrameLayout contentView;
    public View overlayView;
    public boolean dismissed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new FrameLayout(this);
        setContentView(contentView);
        viewModel = new VastRewardedViewModel(this);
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
