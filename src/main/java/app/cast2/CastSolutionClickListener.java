/*
 * A click listener that either finishes the cast solution screen (kind 0) or, for any other kind,
 * applies the medium room reverb through a reverb selector popup.
 */
package app.cast2;

import android.app.Activity;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity;

import app.ui.dialog2.ReverbSelectorPopup;

import app.audio.ReverbMode;

public final class CastSolutionClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Decides which cast applies to target; pairing a kind with the wrong target type throws
     * ClassCastException when the view is clicked.
     */
    public final int kind;

    public CastSolutionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kindValue = kind;
        Object targetValue = target;
        switch (kindValue) {
            case 0:
                {
                    Activity activity = (CastSolutionActivity) targetValue;
                    int defaultValue = CastSolutionActivity.DEFAULT_VALUE;
                    activity.finish();
                    return;
                }
            default:
                ((ReverbSelectorPopup) targetValue).applyReverb(ReverbMode.MEDIUM_ROOM);
                return;
        }
    }
}
