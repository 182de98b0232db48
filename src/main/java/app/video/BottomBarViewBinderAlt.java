/*
 * Consumer that attaches the captured view to each VideoBottomBarView it receives. Any other
 * argument type throws ClassCastException.
 */
package app.video;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarViewBinderAlt implements Consumer {
   public final View view;

   public BottomBarViewBinderAlt(View view) {
      this.view = view;
   }

   @Override
   public final void accept(Object bottomBar) {
      View view = this.view;
      ((VideoBottomBarView)bottomBar).attachView(view);
   }
}
