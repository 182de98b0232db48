/*
 * Touch listener that hides the owner's ad views on any touch and returns true, which consumes the
 * event.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

public final class ControllerTouchListener implements View.OnTouchListener {
   public final FullScreenVideoWidgetController owner;

   public ControllerTouchListener(FullScreenVideoWidgetController owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.owner.hideAdViews();
      return true;
   }
}
