/*
 * Applies the plate reverb to a reverb selector popup when the view is tapped.
 */
package actions;

import android.view.View;

import app.audio.ReverbMode;
import app.ui.dialog2.ReverbSelectorPopup;

/** The reverb popup's plate choice. */
public final class OptionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OptionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The target must be a ReverbSelectorPopup, or the cast throws ClassCastException; kind is
     * stored but never read here.
     */
    @Override
    public void onClick(View view) {
        ((ReverbSelectorPopup) target).applyReverb(ReverbMode.PLATE);
    }
}
