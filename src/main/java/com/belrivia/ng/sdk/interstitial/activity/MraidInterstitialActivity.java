/*
 * Forwards destroy, pause and resume to the view model, pausing after the superclass pauses and
 * resuming before the superclass resumes.
 */
package com.belrivia.ng.sdk.interstitial.activity;

public class MraidInterstitialActivity extends NextGenInterstitialActivity {
    @Override
    public final void onDestroy() {
        viewModel.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        viewModel.pause();
    }

    @Override
    public final void onResume() {
        viewModel.resume();
        super.onResume();
    }
}
