/*
 * Tap handler for one sync button that adds step times 0.1 to the dialog's offset, so -1 gives
 * -0.1. It does nothing while a long-press repeat is active.
 */
package app.ui.dialog2;

import android.view.View;

public final class SyncStepClickListener implements View.OnClickListener {
   public final SubtitleSyncDialog dialog;
   public final int step;

   public SyncStepClickListener(SubtitleSyncDialog dialog, int step) {
      this.dialog = dialog;
      this.step = step;
   }

   @Override
   public final void onClick(View view) {
      if (!this.dialog.longPressActive) {
         this.dialog.adjustOffset((float)this.step * 0.1F);
      }

   }
}
