/*
 * Touch handler shared by both sync buttons. On release or cancel, it removes the pending repeat
 * post, clears the long-press state and restarts the 8 s window.
 */
package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

import app.module.Logger;

public final class SyncTouchListener implements View.OnTouchListener {
   public final SubtitleSyncDialog dialog;

   public SyncTouchListener(SubtitleSyncDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Logger log = SubtitleSyncDialog.LOG;
      // Only a release or a cancel ends the long press.
      if (event.getAction() != 1 && event.getAction() != 3) {
         return false;
      }

      if (this.dialog.repeatRunnable != null) {
         this.dialog.handler.removeCallbacks(this.dialog.repeatRunnable);
      }

      this.dialog.longPressActive = false;
      this.dialog.longPressStep = 0;
      this.dialog.scheduleAutoHide();
      // Returning false lets the button handle the event itself, so taps and long clicks are still
      // detected.
      return false;
   }
}
