/*
 * Handles a tap on the floating window's shrink control. It calls the manager's toggleSize, which
 * advances the size cycle and hides the controls, but it ignores the returned class. It shows the
 * enlarge button, hides the shrink button and resizes every control icon as Small. It then sets
 * both side margins to 0dp, undoing the 6dp margins the enlarge listener adds.
 */
package app.floating;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.util2.DensityUtil;

import playback.SizeClass;

public final class FloatingShrinkClickListener implements android.view.View.OnClickListener {

    public final ABLoopController playerView;
    public final ImageButton enlargeButton;
    public final ImageButton shrinkButton;
    public final ImageButton leftButton;
    public final ImageButton rightButton;

    public final ImageButton topButton;

    public final ImageButton bottomButton;

    public FloatingShrinkClickListener(ABLoopController playerView, ImageButton enlargeButton, ImageButton shrinkButton,
                                       ImageButton leftButton, ImageButton rightButton, ImageButton topButton,
                                       ImageButton bottomButton) {
        this.playerView = playerView;
        this.enlargeButton = enlargeButton;
        this.shrinkButton = shrinkButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
    }

    @Override
    public final void onClick(android.view.View v) {
        ABLoopController ref = this.playerView;

        // Toggle window size
        ref.ref.toggleSize();

        // Swap enlarge/shrink button visibility
        this.enlargeButton.setVisibility(View.VISIBLE);
        this.shrinkButton.setVisibility(View.GONE);

        // Fixed at Small whatever class toggleSize produced. From Large, the cycle does land on
        // Small.
        SizeClass smallSize = SizeClass.Small;

        ABLoopController playerView = this.playerView;

        // Update all icon layouts/sizes to "Small" mode
        playerView.resizeButton(this.leftButton, smallSize);
        // Resizes the same twelve buttons in the same order as the enlarge listener, so the two
        // listeners keep one set in step.
        playerView.resizeButton(playerView.previousButton, smallSize);
        playerView.resizeButton(playerView.nextButton, smallSize);

        playerView.resizeButton(this.rightButton, smallSize);
        playerView.resizeButton(playerView.forwardButton, smallSize);
        playerView.resizeButton(playerView.backwardButton, smallSize);

        playerView.resizeButton(this.topButton, smallSize);
        playerView.resizeButton(this.bottomButton, smallSize);

        playerView.resizeButton(this.enlargeButton, smallSize);
        playerView.resizeButton(this.shrinkButton, smallSize);

        playerView.resizeButton(playerView.unmuteButton, smallSize);
        playerView.resizeButton(playerView.muteButton, smallSize);

        // Reset margins of the side buttons
        RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) this.rightButton.getLayoutParams();
        // dpToPx(0) yields 0px, which clears the end margin on the right button's own layout
        // params.
        lpRight.setMarginEnd(DensityUtil.dpToPx(0.0f));

        RelativeLayout.LayoutParams lpLeft = (RelativeLayout.LayoutParams) this.leftButton.getLayoutParams();
        lpLeft.setMarginStart(DensityUtil.dpToPx(0.0f));
    }
}
