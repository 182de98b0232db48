/*
 * Applies the medium hall reverb to a reverb selector popup when the view is tapped.
 */
package actions;

import android.view.View;

import app.audio.ReverbMode;
import app.ui.dialog2.ReverbSelectorPopup;

/** The reverb popup's medium hall choice. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The target must be a ReverbSelectorPopup, or the cast throws ClassCastException; kind is
     * stored but never read here.
     */
    @Override
    public void onClick(View view) {
        ((ReverbSelectorPopup) target).applyReverb(ReverbMode.MEDIUM_HALL);
    }
}
