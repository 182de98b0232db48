/*
 * Handles a failed cast-device search: it tells the full-screen widget controller that detection
 * is done and shows the error inside the detect fragment.
 */
package app.video;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.CastEvent;
import app.videoview.CastDeviceDetectFragment;

public final class DetectCallback {
   public final ActivityVideoPlayManager manager;

   public DetectCallback(ActivityVideoPlayManager manager) {
      this.manager = manager;
   }

   /**
    * widgetController must be a FullScreenVideoWidgetController, or the casts throw
    * ClassCastException.
    */
   public final void onDetectError(int errorState) {
      ActivityVideoPlayManager manager = this.manager;
      FullScreenVideoWidgetController controller = (FullScreenVideoWidgetController)manager.widgetController;
      CastEvent event = CastEvent.DetectDone;
      // The controller is told first, so it learns detection ended even when the fragment UI
      // cannot be updated.
      controller.forwardCastSelection(event);
      Fragment fragment = ((FullScreenVideoWidgetController)manager.widgetController).fragment;
      // The error view is shown only when the fragment is added, has a context, and its child
      // fragment with that tag has both an error view and a list container. In that case the list
      // is hidden, and the error view gets the state code.
      if (fragment.isAdded() && fragment.getContext() != null) {
         CastDeviceDetectFragment detectFragment = (CastDeviceDetectFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
         if (detectFragment != null && detectFragment.errorView != null) {
            View listContainer = detectFragment.listContainer;
            if (listContainer != null) {
               detectFragment.errorState = errorState;
               listContainer.setVisibility(View.GONE);
               detectFragment.errorView.setVisibility(View.VISIBLE);
               detectFragment.errorView.setErrorState(errorState);
               detectFragment.updateDetectState(event);
            }
         }
      }

   }
}
