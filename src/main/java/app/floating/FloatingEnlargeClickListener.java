/*
 * Handles a tap on the floating window's enlarge control. It advances the window to the next size
 * class through the manager's Ref, then rescales every control icon to that class and sets 6dp
 * side margins. toggleSize cycles Medium to Large to Small and back, so this one listener serves
 * each step. Only on reaching Large does it swap which of the two size buttons is visible.
 */
package app.floating;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.util2.DensityUtil;

import playback.SizeClass;

public final class FloatingEnlargeClickListener implements android.view.View.OnClickListener {

    public final ABLoopController playerView;
    public final ImageButton shrinkButton;
    public final ImageButton enlargeButton;
    public final ImageButton leftButton;
    public final ImageButton rightButton;

    public final ImageButton topButton;

    public final ImageButton bottomButton;

    public FloatingEnlargeClickListener(ABLoopController playerView, ImageButton shrinkButton, ImageButton enlargeButton,
                                        ImageButton leftButton, ImageButton rightButton, ImageButton topButton,
                                        ImageButton bottomButton) {
        this.playerView = playerView;
        this.shrinkButton = shrinkButton;
        this.enlargeButton = enlargeButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
    }

    @Override
    public final void onClick(android.view.View v) {
        ABLoopController playerView = this.playerView;

        // Toggle window size and capture the new size class
        FloatingVideoPlayManagerImpl.Ref ref = playerView.ref;
        // This also resizes the window and hides the controls. It returns Medium when there is no
        // window holder, so the icons are then sized as Medium.
        SizeClass sizeClass = ref.toggleSize();

        // When the new size is large, flip the buttons
        if (sizeClass == SizeClass.Large) {
            // Only the Large result swaps the buttons. On Small or Medium their visibility stays
            // as it was.
            this.shrinkButton.setVisibility(View.GONE);
            this.enlargeButton.setVisibility(View.VISIBLE);
        }

        ABLoopController controls = this.playerView;

        // Update all icon sizes for the new size class
        controls.resizeButton(this.leftButton, sizeClass);
        // All twelve buttons get the same class so the icons stay matched. Some come from this
        // listener's fields and the rest from the controller's own fields.
        controls.resizeButton(controls.previousButton, sizeClass);
        controls.resizeButton(controls.nextButton, sizeClass);

        controls.resizeButton(this.rightButton, sizeClass);
        controls.resizeButton(controls.forwardButton, sizeClass);
        controls.resizeButton(controls.backwardButton, sizeClass);

        controls.resizeButton(this.topButton, sizeClass);
        controls.resizeButton(this.bottomButton, sizeClass);

        controls.resizeButton(this.shrinkButton, sizeClass);
        controls.resizeButton(this.enlargeButton, sizeClass);

        controls.resizeButton(controls.unmuteButton, sizeClass);
        controls.resizeButton(controls.muteButton, sizeClass);

        // Adjust margins of the side buttons
        RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) this.rightButton.getLayoutParams();
        // Edits the button's existing layout params object in place. The shrink listener sets the
        // same two margins back to 0dp.
        lpRight.setMarginEnd(DensityUtil.dpToPx(6.0f));

        RelativeLayout.LayoutParams lpLeft = (RelativeLayout.LayoutParams) this.leftButton.getLayoutParams();
        lpLeft.setMarginStart(DensityUtil.dpToPx(6.0f));
    }
}
