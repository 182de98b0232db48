/*
 * Packs five unrelated one-shot actions into one Runnable, chosen by type when it runs, so each
 * can be posted or scheduled with just a payload and a code. Any type outside 0 to 4 does nothing.
 */
package app.player;

import android.view.View;

import app.ads5.AdPolicyChecker;
import app.video.FullScreenVideoWidgetController;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import subtitle2.SubtitleRenderer;


public final class DispatchRunnable implements Runnable {
   public final int type;
   public final Object payload;

   public DispatchRunnable(Object payload, int type) {
      this.type = type;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // The type decides how payload is cast, so the two must match: 0 a VideoPlayerController,
      // 1 a SubtitleRenderer, 2 a FullScreenVideoWidgetController, 3 a referrer string,
      // 4 a SubtitleLanguageSelectSheetView.
      switch(this.type) {
      case 0:
         ((VideoPlayerController)this.payload).onSleepTimerFired();
         return;
      case 1:
         ((SubtitleRenderer)this.payload).view.setSubtitle(null);
         return;
      case 2:
         FullScreenVideoWidgetController controller = (FullScreenVideoWidgetController)this.payload;
         // Controls are refreshed only while visible; a hidden controller ignores the call.
         if (controller.controllerVisible) {
            controller.refreshControls();
         }

         return;
      case 3:
         AdPolicyChecker.recordEvent((String)this.payload);
         return;
      case 4:
         View contentView = ((SubtitleLanguageSelectSheetView)this.payload).contentView;
         // The sheet's content view may not exist yet, in which case the run does nothing.
         if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
         }

         return;
      }
   }
}
