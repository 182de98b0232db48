/*
 * Decides on each layout change whether the player overlay must use minimal mode, by comparing the
 * container's size inside its padding with the smallest size the full controls need. When the mode
 * flips, it stores the new mode on the controller and posts an hj_2 for the controller. When full
 * mode holds and the changed view's width differs, it posts a TaskRunnable with action 0.
 */
package app.player.overlay;

import android.view.View;
import android.view.ViewGroup;

import com.ironsource.hj_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final OverlayController controller;

    public LayoutChangeListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // This is the usable area of the container with padding excluded; for example, width 1080
        // with 24 padding on each side gives 1032.
        int width = controller.container.getWidth() - controller.container.getPaddingLeft() - controller.container.getPaddingRight();
        int height = controller.container.getHeight() - controller.container.getPaddingBottom() - controller.container.getPaddingTop();
        int infoWidth = OverlayController.widthWithMargins(controller.centerControls);
        int infoEndPadding = 0;
        int infoStartPadding = 0;
        if (controller.centerControls != null) {
            infoStartPadding = controller.centerControls.getPaddingLeft();
            infoEndPadding = controller.centerControls.getPaddingRight();
        }
        // This is the width the center controls need without their own horizontal padding.
        int minNoControlWidth = infoWidth - (infoStartPadding + infoEndPadding);
        int infoHeight = 0;
        if (controller.centerControls != null) {
            infoHeight = controller.centerControls.getHeight();
            ViewGroup.LayoutParams heightParams = controller.centerControls.getLayoutParams();
            if (heightParams instanceof ViewGroup.MarginLayoutParams) {
                infoHeight += ((ViewGroup.MarginLayoutParams) heightParams).topMargin +
                        ((ViewGroup.MarginLayoutParams) heightParams).bottomMargin;
            }
        }
        int infoTopPadding = 0;
        int infoBottomPadding = 0;
        if (controller.centerControls != null) {
            infoTopPadding = controller.centerControls.getPaddingTop();
            infoBottomPadding = controller.centerControls.getPaddingBottom();
        }
        // This is the height the center controls need: their height plus vertical margins, minus
        // their vertical padding.
        int minNoControlHeight = infoHeight - (infoTopPadding + infoBottomPadding);
        int minControlWidth = OverlayController.widthWithMargins(controller.basicControls) + OverlayController.widthWithMargins(controller.overflowButton);
        // The needed width is the larger of the center controls and the basic controls plus the
        // overflow button.
        int minWidth = Math.max(minNoControlWidth, minControlWidth);
        int minControlSecondaryHeight = 0;
        if (controller.bottomBar != null) {
            minControlSecondaryHeight = controller.bottomBar.getHeight();
            ViewGroup.LayoutParams secondaryControlsParams = controller.bottomBar.getLayoutParams();
            if (secondaryControlsParams instanceof ViewGroup.MarginLayoutParams) {
                minControlSecondaryHeight += ((ViewGroup.MarginLayoutParams) secondaryControlsParams).topMargin +
                        ((ViewGroup.MarginLayoutParams) secondaryControlsParams).bottomMargin;
            }
        }
        // The bottom bar's height with margins is counted twice; for example, center 200 and bar
        // 48 give minHeight 296.
        int minHeight = minNoControlHeight + minControlSecondaryHeight * 2;
        boolean result = true;
        // Full mode needs strictly more room in both directions, so equal sizes already mean
        // minimal; for example, width 1032 > 600 but height 280 <= 296 stays minimal.
        if (width > minWidth && height > minHeight) {
            result = false;
        }

        // Only a real change is stored and posted, so repeated layouts with the same outcome post
        // nothing.
        if (controller.minimalMode != result) {
            controller.minimalMode = result;
            view.post(new hj_2(controller, 2));
        }

        // result is reused here to mean that the changed view's own width differs from before; a
        // height change alone posts nothing.
        result = right - left != oldRight - oldLeft;
        if(!controller.minimalMode && result ) {
            view.post(new TaskRunnable(controller, 0));
        }
    }
}
