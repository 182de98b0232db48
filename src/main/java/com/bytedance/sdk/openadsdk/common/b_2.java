package com.bytedance.sdk.openadsdk.common;

import android.view.View;

import com.drasavik.main.ui.activity.RateStartsActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * The program's own click listener, dispatching on kind. 1: the fifth star of the rate dialog
 * (an animated view) is chosen: the star before it is cleared, the five-star animation plays and
 * the button below becomes "rate on Play".
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        RateStartsActivity.RateBottomSheetDialogFragment dialog = (RateStartsActivity.RateBottomSheetDialogFragment) target;
        dialog.resetSelectedStar();
        dialog.selectedStar = 4;
        dialog.animationView.setAnimation(R.raw.five_star_select);
        dialog.animationView.playAnimation();
        dialog.updateFeedbackButton();
    }
}
