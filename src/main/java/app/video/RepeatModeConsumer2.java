/*
 * Consumer that applies the captured repeat mode to each VideoBottomBarView it receives. Any other
 * argument type throws ClassCastException.
 */
package app.video;

import app.model.RepeatMode;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class RepeatModeConsumer2 implements Consumer {
   public final RepeatMode repeatMode;

   public RepeatModeConsumer2(RepeatMode repeatMode) {
      this.repeatMode = repeatMode;
   }

   @Override
   public final void accept(Object bottomBar) {
      RepeatMode repeatMode = this.repeatMode;
      ((VideoBottomBarView)bottomBar).setVideoPlayRepeatMode(repeatMode);
   }
}
