package app.player.overlay;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import analytics.Analytics;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import dialog.DialogTask;
import app.ui.dialog.DownloadLocationDialogFragment;

import java.util.ArrayList;

import app.media.StorageUtils;

import app.module.AppContext;

import social.media.downloader.video.picture.saver.R;

/**
 * Runs one of several deferred tasks chosen by action. The target must match it: 0
 * OverlayController, 1 the chartboost type, 2 DownloadLocationDialogFragment, any other
 * VideoCoverView. A mismatch throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(Object obj, int action) {
        this.action = action;
        target = obj;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                OverlayController controller = (OverlayController) target;
                ValueAnimator hideOverflowAnimator = controller.hideOverflowAnimator;
                View more = controller.overflowButton;
                View anchorView = controller.container;
                ViewGroup layout = controller.overflowControls;
                ViewGroup moreLayout = controller.extraControls;

                // Without both containers there is nothing to rebalance.
                if (moreLayout == null || layout == null) {
                    return;
                }

                // The container's width inside its padding is the budget for the basic controls
                // plus the extra controls.
                int availableWidth = anchorView.getWidth() - anchorView.getPaddingLeft() - anchorView.getPaddingRight();

                // Move every overflow child except the last one back into the main layout.
                int size;
                // Taking the second-to-last child each time and inserting it at index 0 keeps the
                // original order. For example, [A,B,X] moves B first and then A, so the target
                // starts [A,B,...] and X stays behind.
                for(size = layout.getChildCount(); size > 1; size = layout.getChildCount()) {
                    size -= 2;
                    View child = layout.getChildAt(size);
                    layout.removeViewAt(size);
                    moreLayout.addView(child, 0);
                }

                if (more != null) {
                    more.setVisibility(View.GONE);
                }

                // The required width counts the basic controls and every extra child except the
                // last one.
                size = OverlayController.widthWithMargins(controller.basicControls);

                for(int index = 0; index < moreLayout.getChildCount() - 1; ++index) {
                    size += OverlayController.widthWithMargins(moreLayout.getChildAt(index));
                }

                // When the controls overflow, the overflow button becomes visible and its own
                // width is added to the total.
                if (size > availableWidth) {
                    int candidateCount;
                    if (more != null) {
                        more.setVisibility(View.VISIBLE);
                        size += OverlayController.widthWithMargins(more);
                    }

                    candidateCount = moreLayout.getChildCount() - 1;
                    ArrayList<View> movedViews = new ArrayList<>();

                    // Children are taken from the front until the total fits, and never the last
                    // child. With a budget of 300, a total of 380 and children of 50 and 40, the
                    // total goes 330 and then 290, so two are moved.
                    for(int index = 0; index < candidateCount; ++index) {
                        View child = moreLayout.getChildAt(index);
                        size -= OverlayController.widthWithMargins(child);
                        movedViews.add(child);
                        if (size <= availableWidth) {
                            break;
                        }
                    }

                    if (!movedViews.isEmpty()) {
                        moreLayout.removeViews(0, movedViews.size());

                        // Each view goes in before the layout's last child, keeping the moved
                        // order ahead of it.
                        for(int index = 0; index < movedViews.size(); ++index) {
                            int childCount = layout.getChildCount();
                            layout.addView(movedViews.get(index), childCount - 1);
                        }
                    }
                } else {
                    // When everything fits, an open overflow panel is closed, unless its hide
                    // animation is already running.
                    View panel = controller.overflowPanel;
                    if (panel != null && panel.getVisibility() == View.VISIBLE && !hideOverflowAnimator.isStarted()) {
                        controller.showOverflowAnimator.cancel();
                        hideOverflowAnimator.start();
                    }
                }
                break;
            case 1:
                com.chartboost.sdk.impl.d_2.a((com.chartboost.sdk.impl.d_2) target);
                break;
            case 2:
                final DownloadLocationDialogFragment fragment = (DownloadLocationDialogFragment) target;
                // The storage list is fetched here and handed to the fragment through a posted
                // DialogTask.
                final ArrayList list = StorageUtils.getStorageList(true);
                AppContext.post(new DialogTask(0, fragment, list));
                break;
            default:
                // Ends a multi-tap gesture. It hides the indicator for the tapped side, logs the
                // direction, fades out the hints, then resets the tap state.
                VideoCoverView gestureHandler = (VideoCoverView) target;
                VideoCoverView.logger.debug("exitMultiTapState, mOnGoingMultiTapType: " + gestureHandler.onGoingMultiTapType);
                if(gestureHandler.onGoingMultiTapType == VideoCoverView.MultiTapType.Left) {
                    gestureHandler.backwardIndicator.setVisibility(View.INVISIBLE);
                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "backward", Analytics.getInstance(), "double_click_action");
                } else if (gestureHandler.onGoingMultiTapType == VideoCoverView.MultiTapType.Right) {
                    gestureHandler.forwardIndicator.setVisibility(View.INVISIBLE);
                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "forward", Analytics.getInstance(), "double_click_action");
                }
                gestureHandler.multiTapOverlay.setVisibility(View.INVISIBLE);
                // One zero-offset animation is shared by both hints, so their fade starts at once.
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(gestureHandler.context, R.anim.fade_out);
                fadeOutAnimation.setStartOffset(0);
                if(gestureHandler.tapHintView.getVisibility() == View.VISIBLE) {
                    gestureHandler.tapHintView.clearAnimation();
                    gestureHandler.tapHintView.startAnimation(fadeOutAnimation);
                    gestureHandler.tapHintView.setVisibility(View.GONE);
                }
                if(gestureHandler.secondaryHintView != null && gestureHandler.secondaryHintView.getVisibility() == View.VISIBLE) {
                    gestureHandler.secondaryHintView.clearAnimation();
                    gestureHandler.secondaryHintView.startAnimation(fadeOutAnimation);
                    gestureHandler.secondaryHintView.setVisibility(View.GONE);
                }
                // Clearing the type, time and count makes the next tap start a fresh sequence.
                gestureHandler.onGoingMultiTapType = null;
                gestureHandler.lastTapTime = 0;
                gestureHandler.tapCount = 0;
        }
    }
}
