/*
 * Long-click handler that records the button's direction on the dialog, marks a long press as
 * active and calls startRepeat, which applies the first step at once. Returning true consumes the
 * long click, so the release does not also count as a tap.
 */
package app.ui.dialog2;

import android.view.View;

public final class SyncStepLongClickListener implements View.OnLongClickListener {
   public final SubtitleSyncDialog dialog;
   public final int step;

   public SyncStepLongClickListener(SubtitleSyncDialog dialog, int step) {
      this.dialog = dialog;
      this.step = step;
   }

   @Override
   public final boolean onLongClick(View view) {
      this.dialog.longPressActive = true;
      this.dialog.longPressStep = this.step;
      this.dialog.startRepeat();
      return true;
   }
}
