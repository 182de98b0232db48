package com.welvelix.thvideoplayer.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.FullScreenVideoWidgetController;

import deferred.DeferredInitTask;

import callbacks.UiHideRequestHandler;

import com.adjust.sdk.d0_2;
import com.adjust.sdk.i0_2;
import com.ironsource.ai_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.SubtitleStyle;


import layout.LayoutRetryTask;


import app.module.Logger;

import orientation.OrientationSaveTask;

import social.media.downloader.video.picture.saver.R;

import app.player.ui.SubtitleMarginAnimatorListener;
import app.player.ui.SubtitleTouchListener;

import app.util2.DensityUtil;

/**
 * A {@link LinearLayout} for display subtitle text.
 */
public class SubtitleTextView extends LinearLayout {

    // Static logger for general layout/style logs
    public static final Logger logger = new Logger("SubtitleTextView");

    public float lastTouchY;

    public final AppCompatTextView firstLineView;
    public final AppCompatTextView secondLineView;
    @NonNull public SubtitleStyle style = new SubtitleStyle();
    public OnSubtitleUpdatePauseListener updatePauseListener;

    public boolean dragging = false; // Tracks if the TextView is currently being dragged.
    public int dragStartTop = 0; // Stores the top margin when dragging starts.

    public int defaultTopMargin = 0; // Default/initial top margin, used for calculating offsets.
    /** The current top margin of the subtitle view (used for drag and UI adjustment). */
    public int currentTopMargin = 0;

    /**
     * -1 means no saved position. The saved, portrait and landscape values are only meaningful
     * when they are 0 or more.
     */
    public int savedTopMargin = -1; // -1 indicates not saved/initialized.
    public int savedPortraitTopMargin = -1;
    public int savedLandscapeTopMargin = -1;

    public VideoBottomBarView bottomBarView;
    public VideoActionBarView actionBarView;
    public TitleBar titleBar; // TitleBar view for collision detection
    
    /**
     * The field is null whenever no animation is running. The end and cancel callbacks clear it.
     */
    public ValueAnimator positionAnimator;
    public int abLoopViewHeight = 0;
    public boolean uiVisible = false; // Tracks if the player's UI controls are visible.
    public int titleBarHeight = 0; // TitleBar height, cached for collision detection.

    // Flag: whether the position was automatically adjusted (used to decide if adjustment is needed in the next cycle)
    public boolean autoAdjusted = false;
    
    /**
     * Request to hide UI controls before dragging starts.
     */
    @Nullable
    public OnUIHideRequestListener uiHideRequestListener;
    
    /**
     * Set when a drag waits for the controls to hide. It is run and cleared on the next hide.
     */
    @Nullable
    public t_2 pendingRunnable; // Runnable pending execution after UI hide.

    // Track the last text height for dynamic layout adjustment.
    public int lastTextHeight = 0; 
    
    // Flag to mark that a layout adjustment is pending (asynchronously executed via post).
    public boolean pendingLayoutAdjust = false; 

    /**
     * Interface to request a hide of UI controls.
     */
    public interface OnUIHideRequestListener {
        
    }

    /**
     * Interface for pausing/resuming subtitle updates during drag.
     */
    public interface OnSubtitleUpdatePauseListener {
        void onPauseChanged(boolean paused);
    }

    public SubtitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        
        // Setup container properties
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0);
        setClickable(true);
        setFocusable(true);
        
        // Inflate and bind child TextViews once
        View containerView = LayoutInflater.from(getContext()).inflate(R.layout.th_view_subtitle_text, this, true);
        firstLineView = containerView.findViewById(R.id.tv_subtitle_first_line);
        secondLineView = containerView.findViewById(R.id.tv_subtitle_second_line);
        
        // Ensure initial styles are consistent (actual style applied via setStyle)
         if (firstLineView != null) {
             firstLineView.setGravity(Gravity.CENTER);
             firstLineView.setTextColor(Color.WHITE);
             firstLineView.setTextSize(16f);
             firstLineView.setShadowLayer(4f, 0f, 2f, Color.BLACK);
         }
         if (secondLineView != null) {
             secondLineView.setGravity(Gravity.CENTER);
             secondLineView.setTextColor(Color.WHITE);
             secondLineView.setTextSize(12f);
             secondLineView.setShadowLayer(4f, 0f, 2f, Color.BLACK);
             // The second line stays hidden until a bilingual subtitle is shown.
             secondLineView.setVisibility(GONE); // Hide initially
         }
        
        // Set OnTouchListener for drag handling
        setOnTouchListener(new SubtitleTouchListener(this));
    }

    /**
     * Starts dragging the given view. If no position has been saved yet, the view is first
     * initialized to the bottom and the drag start is deferred.
     */
    public static void startDrag(SubtitleTextView view) {
        // dragging is set before any early return, so it stays true while a deferred start is
        // posted. stopDrag relies on it to end the drag.
        view.dragging = true;
        // Called only for its side effect of syncing currentTopMargin before the checks below.
        view.getEffectiveTopMargin();
        // savedTopMargin of -1 means no position has ever been recorded. In that case the view is
        // either placed at the bottom first or the current margin becomes the saved one.
        if (view.savedTopMargin < 0) {
            if (view.autoAdjusted) {
                logger.debug("Start drag while in auto-adjusted position, init to bottom first");
                view.ensureInitialPosition();
                view.post(new net.pubnative.lite.sdk.mraid.a_2(view, 1));
                return;
            }
            int current = view.currentTopMargin;
            if (current < 0) {
                view.ensureInitialPosition();
                view.post(new i0_2(view, 4));
                return;
            }
            // Recording the current margin here makes later restore and orientation logic treat
            // this spot as saved.
            view.savedTopMargin = current;
        }
        view.beginDragging();
    }

    public final void beginDragging() {
        // While controls are shown, the drag is parked in pendingRunnable. setUIVisible(false)
        // runs it once the controls are hidden. The listener must be a UiHideRequestHandler,
        // because the cast has no fallback.
        if (uiVisible && uiHideRequestListener != null) {
            // Some UI is currently visible; the drag starts once the UI is hidden.
            pendingRunnable = new t_2(this, 5);
            // Ask the player controls to hide.
            FullScreenVideoWidgetController controls =
                ((UiHideRequestHandler) uiHideRequestListener).controller;
            // hideControls is only asked for when the controls are actually visible.
            if (controls.controllerVisible) {
                controls.hideControllers(true);
            }
        } else {
            // UI is already hidden or no listener, proceed with drag.
            fixPositionBeforeDrag();
            markDragStart();
        }
    }

    /**
     * Fix position before drag: if the current layout top margin differs from the effective position, apply the effective position.
     */
    public final void fixPositionBeforeDrag() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            // Get actual position (image top coordinates), but don't update savedTopMargin before drag starts
            int actualTopMargin = getEffectiveTopMargin();
            // Only the layout and currentTopMargin are synced. savedTopMargin is left alone so
            // that a drag that is snapped back does not change the saved spot.
            if (actualTopMargin >= 0 && layoutParams.topMargin != actualTopMargin) {
                layoutParams.topMargin = actualTopMargin;
                currentTopMargin = actualTopMargin;
                setLayoutParams(layoutParams);
                logger.debug("Fixed position before dragging: " + actualTopMargin);
            }
        }
    }
    
    /**
     * Get relative position of ViewGroup relative to parent.
     * @param v Target ViewGroup
     * @return Returns Y coordinate relative to parent, returns 0 if v is null
     */
    public final int getRelativeTop(ViewGroup v) {
        if (v == null) return 0;
        int[] location = new int[2];
        v.getLocationInWindow(location);
        ViewGroup p = (ViewGroup) getParent();
        if (p != null) {
            int[] parentLocation = new int[2];
            p.getLocationInWindow(parentLocation);
            return location[1] - parentLocation[1];
        }
        return location[1];
    }
    
    /**
     * Get actual (effective) top margin.
     * If currentTopMargin is valid and close to actual value, return currentTopMargin (avoid getLocationInWindow when layout not completed).
     * If no animation in progress and topMargin is 0, get position from actual rendered position.
     */
    private int getEffectiveTopMargin() {
        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams) || parent == null) {
            // Not yet in layout hierarchy, return cached value
            return currentTopMargin;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;

        // If currentTopMargin is valid and close to actual value, return it (even if topMargin is > 0 but maybe out of sync)
        if (currentTopMargin > 0 && Math.abs(currentTopMargin - layoutParams.topMargin) <= 5) {
            return currentTopMargin;
        }

        // If topMargin is not 0 and currentTopMargin differs significantly, update currentTopMargin
        if (layoutParams.topMargin != 0) {
            currentTopMargin = layoutParams.topMargin;
            return currentTopMargin;
        }

        // topMargin is 0 (e.g., aligned to bottom via position rules). Verify with actual render position.
        // Skip render position check if animation is in progress to avoid interference.
        if (positionAnimator != null && positionAnimator.isRunning()) {
            return currentTopMargin;
        }

        int[] location = new int[2];
        getLocationInWindow(location);
        int parentY = 0;
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        parentY = parentLocation[1];

        // Window coordinates are turned into an offset inside the parent. For example, this view
        // at 900 and the parent at 100 give 800. A negative result is ignored and the cached value
        // is kept.
        int relativeTop = location[1] - parentY;
        // Use render position if valid (>= 0). It might be 0 if at top, which is fine.
        if (relativeTop >= 0) {
            currentTopMargin = relativeTop;
            return relativeTop;
        }

        // Fallback
        return currentTopMargin;
    }

    /**
     * Records the drag start position and pauses subtitle updates.
     */
    public final void markDragStart() {
        int actualTopMargin = getEffectiveTopMargin();
        if (actualTopMargin == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null && layoutParams.topMargin != 0) {
                actualTopMargin = layoutParams.topMargin;
                currentTopMargin = actualTopMargin;
            }
        }

        // Drag deltas and the snap-back target are measured from this value. It is also written
        // into the layout params so that the start position and the drawn position agree.
        dragStartTop = actualTopMargin;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.topMargin != dragStartTop) {
                layoutParams.topMargin = dragStartTop;
                setLayoutParams(layoutParams);
            }
        }
        logger.debug("Start dragging subtitle, start position: " + dragStartTop + ", mSavedTopMargin: " + savedTopMargin);

        // The tinted background marks an active drag. stopDrag resets it to 0, which is
        // transparent.
        setBackgroundColor(getContext().getColor(R.color.bg_subtitle_layout));
        if (updatePauseListener != null) {
            updatePauseListener.onPauseChanged(true);
        }
    }

    /**
     * Stops drag operation and saves current position.
     */
    public static void stopDrag(SubtitleTextView view) {
        if (!view.dragging) {
            return;
        }

        view.dragging = false;

        view.setBackgroundColor(0);

        // A move shorter than 20dp is treated as a tap. The view animates back to dragStartTop and
        // nothing is saved.
        int dragDistance = Math.abs(view.currentTopMargin - view.dragStartTop);
        float minDragDistance = DensityUtil.dpToPx(20f); // Minimum drag distance threshold

        if (dragDistance < minDragDistance) {
            logger.debug("Drag distance (" + dragDistance + "px) is less than minimum (" 
                + minDragDistance + "px), snapping back to original position");
            view.animateTopMargin(view.dragStartTop);
            view.autoAdjusted = false;
            if (view.updatePauseListener != null) {
                view.updatePauseListener.onPauseChanged(false);
            }
            return;
        }

        // Get actual view height
        int viewHeight = view.getHeight();
        if (viewHeight == 0) {
            // If view hasn't been measured yet, measure it first
            view.measure(0, 0);
            viewHeight = view.getMeasuredHeight();
        }
        
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && viewHeight > 0) {
            int parentHeight = parent.getHeight();
            int screenMargin = DensityUtil.dpToPx(2f); // 2dp screen safety margin
            // The bottom is kept 2dp inside the parent, but the top margin never goes below 0. At
            // density 2 with a parent of 1000, the limit is 996. A top of 900 with a height of 120
            // ends at 1020, so the top becomes 876.
            int maxTopMargin = parentHeight - screenMargin;
            
            int viewBottom = view.currentTopMargin + viewHeight;
            if (viewBottom > maxTopMargin) {
                int adjustedTopMargin = view.currentTopMargin - (viewBottom - maxTopMargin);
                adjustedTopMargin = Math.max(0, adjustedTopMargin);
                if (adjustedTopMargin != view.currentTopMargin) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin = adjustedTopMargin;
                        view.currentTopMargin = adjustedTopMargin;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        
        if (view.autoAdjusted) {
            view.autoAdjusted = false;
            logger.debug("Stop dragging: cleared auto-adjusted flag, will save user dragged position");
        }

        // Save position based on orientation
        boolean isPortrait = (view.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT);
        // The dropped position goes both to savedTopMargin and to the slot for the current
        // orientation, so a restore after rotation can find it.
        if (isPortrait) {
            view.savedTopMargin = view.savedPortraitTopMargin = view.currentTopMargin;
        } else {
            view.savedTopMargin = view.savedLandscapeTopMargin = view.currentTopMargin;
        }
        
        if (view.updatePauseListener != null) {
            view.updatePauseListener.onPauseChanged(false);
        }

        logger.debug("Stop dragging subtitle, saved position: " + view.savedTopMargin 
            + " (dragDistance=" + dragDistance + "px), isPortrait=" + isPortrait);
    }

    /**
     * Save current position for current orientation (if drag position exists).
     * Should be called before orientation change.
     */
    public final void saveOrientationPosition() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            // View not attached to parent, defer
            post(new OrientationSaveTask(this, 4));
            return;
        }

        boolean wasPortrait = (getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT);
        
        // Priority save orientation-specific position, if none then use mSavedTopMargin
        // Only save mSavedTopMargin if user has dragged (mSavedTopMargin differs from defaultTopMargin by more than 10px)
        boolean userHasDragged = (savedTopMargin >= 0 && Math.abs(savedTopMargin - defaultTopMargin) > 10);
        
        if (wasPortrait) {
            // Priority: if already saved for this orientation, don't overwrite (honor user manual drag history)
            if (savedPortraitTopMargin < 0 && savedTopMargin >= 0 && userHasDragged) {
                // Current portrait mode has no saved position, and user has dragged, use mSavedTopMargin
                savedPortraitTopMargin = savedTopMargin;
                logger.debug("Orientation changing, saved portrait position from mSavedTopMargin: " 
                    + savedTopMargin);
            } else if (savedPortraitTopMargin >= 0) {
                // Already saved for portrait mode, don't overwrite, preserve user history
                logger.debug("Orientation changing, portrait position already saved: " 
                    + savedPortraitTopMargin);
            } else if (savedTopMargin >= 0 && !userHasDragged) {
                // User hasn't dragged, no need to save position
                logger.debug("Orientation changing, skipped saving portrait position (not user dragged): " 
                    + savedTopMargin);
            }
        } else {
            // Priority: if already saved for this orientation, don't overwrite (honor user manual drag history)
            if (savedLandscapeTopMargin < 0 && savedTopMargin >= 0 && userHasDragged) {
                // Current landscape has no saved position, and user has dragged, use mSavedTopMargin
                savedLandscapeTopMargin = savedTopMargin;
                logger.debug("Orientation changing, saved landscape position from mSavedTopMargin: " 
                    + savedTopMargin);
            } else if (savedLandscapeTopMargin >= 0) {
                // Already saved for landscape mode, don't overwrite, preserve user history
                logger.debug("Orientation changing, landscape position already saved: " 
                    + savedLandscapeTopMargin);
            } else if (savedTopMargin >= 0 && !userHasDragged) {
                // User hasn't dragged, no need to save position
                logger.debug("Orientation changing, skipped saving landscape position (not user dragged): " 
                    + savedTopMargin);
            }
        }
        
        post(new d0_2(this, 3));
    }

    /**
     * Dynamically adjust subtitle position while UI is visible, ensuring it doesn't get covered by BottomBarView or ActionBarView.
     * If the subtitle's current position is visually covered by any of the UI elements, it will be moved upwards.
     * The adjusted position is not permanently saved, will restore to saved position after UI hide.
     * Uniformly checks BottomBarView, ActionBarView and TitleBar, adopts minimal moving distance strategy.
     */
    public final void adjustForCoveringViews() {
        // This adjustment only runs while the controls are shown. Its result is temporary and is
        // never written to savedTopMargin.
        if (!uiVisible) {
            return;
        }
        
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        int currentTopMargin = getEffectiveTopMargin();

        int subtitleHeight = getHeight();
        if (subtitleHeight == 0) {
            measure(0, 0);
            subtitleHeight = getMeasuredHeight();
        }

        int adjustedTopMargin = currentTopMargin;
        int subtitleBottom = adjustedTopMargin + subtitleHeight;
        boolean needsAdjustment = false;
        
        boolean isPortrait = getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT;
        // 统一处理所有遮挡情况（底部 UI + 标题栏）
        // 按顺序处理：底部 UI -> 标题栏

        // 处理底部 UI 遮挡（BottomBarView + ActionBarView）
        if (bottomBarView != null && bottomBarView.getVisibility() == VISIBLE) {
            int bottomBarTop = getRelativeTop(bottomBarView);
            // The higher of the bottom bar and the action bar tops is the limit. In portrait the
            // AB-loop view height is taken off as well, plus an 8dp gap.
            int minTop = bottomBarTop;
            if (actionBarView != null && actionBarView.getVisibility() == VISIBLE) {
                int actionBarTop = getRelativeTop(actionBarView);
                if (actionBarTop < minTop) {
                    minTop = actionBarTop;
                }
            }
            if (isPortrait && abLoopViewHeight > 0) {
                minTop -= abLoopViewHeight;
            }
            int screenMargin = DensityUtil.dpToPx(8f);
            int maxBottom = minTop - screenMargin;
            if (subtitleBottom > maxBottom) {
                int overlap = subtitleBottom - maxBottom;
                // 使用最小移动距离策略：限制最大移动距离
                int maxMoveDistance = parent.getHeight() / 3;
                int moveUp = Math.min(overlap, maxMoveDistance);
                adjustedTopMargin = adjustedTopMargin - moveUp;
                adjustedTopMargin = Math.max(adjustedTopMargin, DensityUtil.dpToPx(8f));
                needsAdjustment = true;
                String uiType = "BottomUI (BottomBar+ActionBar";
                if (isPortrait && abLoopViewHeight > 0) {
                    uiType += "+ABLoopView";
                }
                uiType += ")";
                logger.debug("Subtitle is covered by " + uiType + ", moving up by " 
                    + moveUp + ", newTopMargin: " + adjustedTopMargin);
            }
        } else if (actionBarView != null && actionBarView.getVisibility() == VISIBLE) {
            int actionBarTop = getRelativeTop(actionBarView);
            int effectiveActionBarTop = actionBarTop;
            if (isPortrait && abLoopViewHeight > 0) {
                effectiveActionBarTop = actionBarTop - abLoopViewHeight;
            }
            int screenMargin = DensityUtil.dpToPx(8f);
            int maxBottom = effectiveActionBarTop - screenMargin;
            if (subtitleBottom > maxBottom) {
                int overlap = subtitleBottom - maxBottom;
                // 使用最小移动距离策略：限制最大移动距离
                int maxMoveDistance = parent.getHeight() / 3;
                int moveUp = Math.min(overlap, maxMoveDistance);
                adjustedTopMargin = adjustedTopMargin - moveUp;
                adjustedTopMargin = Math.max(adjustedTopMargin, DensityUtil.dpToPx(8f));
                needsAdjustment = true;
                String uiType = "ActionBar";
                if (isPortrait && abLoopViewHeight > 0) {
                    uiType += "+ABLoopView";
                }
                logger.debug("Subtitle is covered by " + uiType + ", moving up by " 
                    + moveUp + ", newTopMargin: " + adjustedTopMargin);
            }
        }
        
        // 处理标题栏遮挡（独立检查）
        if (titleBar != null && titleBar.getVisibility() == VISIBLE) {
            // 获取 TitleBar 高度
            int titleBarHeightValue = titleBar.getHeight();
            if (titleBarHeightValue == 0) {
                titleBar.measure(0, 0);
                titleBarHeightValue = titleBar.getMeasuredHeight();
            }
            if (titleBarHeightValue > 0) {
                titleBarHeight = titleBarHeightValue;
            }
            
            // 计算 TitleBar 的底部位置
            int titleBarTop = getRelativeTop(titleBar);
            // When the measured height is 0, the height cached from an earlier pass is used.
            int titleBarBottom = titleBarTop + titleBarHeight;
            int minTopMargin = titleBarBottom + DensityUtil.dpToPx(24f); // 24dp 安全间距，避免遮挡
            
            // The title-bar check runs after the bottom-UI move and pushes the view back down to
            // at least 24dp below the bar. When both apply, the title bar wins.
            if (adjustedTopMargin < minTopMargin) {
                int moveDown = minTopMargin - adjustedTopMargin;
                adjustedTopMargin = adjustedTopMargin + moveDown;
                needsAdjustment = true;
                logger.debug("Subtitle is covered by TitleBar, moving down by " + moveDown 
                    + ", newTopMargin: " + adjustedTopMargin
                    + ", titleBarTop: " + titleBarTop 
                    + ", titleBarBottom: " + titleBarBottom
                    + ", titleBarHeight: " + titleBarHeight
                    + ", adjustedCurrentTop: " + (adjustedTopMargin - moveDown));
            }
        }
        
        // 检查字幕底部是否溢出屏幕（在处理完所有UI遮挡后）
        int finalSubtitleBottom = adjustedTopMargin + subtitleHeight;
        int screenMargin = DensityUtil.dpToPx(2f); // 2dp 屏幕底部安全边距
        int maxBottom = parent.getHeight() - screenMargin;
        if (finalSubtitleBottom > maxBottom) {
            int overflow = finalSubtitleBottom - maxBottom;
            adjustedTopMargin = adjustedTopMargin - overflow;
            needsAdjustment = true;
            logger.debug("Subtitle bottom overflow screen, moving up by " + overflow 
                + ", newTopMargin: " + adjustedTopMargin 
                + ", viewBottom: " + finalSubtitleBottom 
                + ", maxBottom: " + maxBottom);
        }
        
        if (needsAdjustment) {
            // UI是可见时，暂时动画调整，不保存到 mSavedTopMargin
            // 避免自动调整的位置被保存为用户拖动位置
            animateTopMargin(adjustedTopMargin);
            // Sync current top margin to keep state consistent
            this.currentTopMargin = adjustedTopMargin;
            // Mark as auto adjusted
            autoAdjusted = true;
            // Note: Not updating mSavedTopMargin, keep original saved position
            logger.debug("Adjusted position for UI: " + adjustedTopMargin + " (not saved)");
        } else {
            // No adjustment needed, sync current position to state to ensure subsequent logic has correct positioning info
            this.currentTopMargin = adjustedTopMargin;
            // If no adjustment needed, clear auto adjusted flag
            autoAdjusted = false;
        }
    }
    
    /**
     * Animate TextView's top margin from current value to target value.
     */
    public final void animateTopMargin(int targetTopMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The animation starts from the layout margin, not from currentTopMargin. When the two are
        // equal, the method returns without touching an animator that is already running.
        int startTopMargin = layoutParams.topMargin;
        if (startTopMargin == targetTopMargin) {
            return; // No animation needed
        }

        // Cancel existing animation
        if (positionAnimator != null && positionAnimator.isRunning()) {
            // The old animator is cancelled before the field is reassigned. Its cancel and end
            // callbacks, which clear positionAnimator, therefore cannot null out the new one.
            positionAnimator.cancel();
        }

        positionAnimator = ValueAnimator.ofInt(startTopMargin, targetTopMargin);
        // The move is linear and takes 300ms.
        positionAnimator.setDuration(300); // 300ms
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new SubtitleMarginAnimatorListener(this, layoutParams));
        positionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Update state after animation ends
                layoutParams.topMargin = targetTopMargin;
                currentTopMargin = targetTopMargin;
                setLayoutParams(layoutParams);
                positionAnimator = null;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                positionAnimator = null;
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        positionAnimator.start();
    }
    
    /**
     * Apply the specified top margin to the TextView immediately and update state.
     * @param targetTopMargin target top margin value
     * @param saveToSaved whether to save to mSavedTopMargin
     */
    public final void applyTopMargin(int targetTopMargin, boolean saveToSaved) {
        // Negative targets are ignored, so -1 sentinels can never reach the layout.
        if (targetTopMargin < 0) return;
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = targetTopMargin;
            currentTopMargin = targetTopMargin;
            setLayoutParams(layoutParams);
            if (saveToSaved) {
                // 同时更新 defaultTopMargin 和 savedTopMargin，这样 defaultTopMargin 就是 savedTopMargin
                // 之后可以通过两者的差距来判断用户是否拖动过
                // 清除自动调整标记
                defaultTopMargin = targetTopMargin;
                savedTopMargin = targetTopMargin;
                autoAdjusted = false;
            }
        }
    }
    
    /**
     * Handle text height change, update position and recalculate layout.
     * @param textHeight new text height
     * @param parentHeight parent container height
     */
    public final void onTextHeightChanged(int textHeight, int parentHeight) {
        // With nothing saved yet, the subtitle is placed at the bottom instead of being nudged.
        if (savedTopMargin < 0) {
            setPositionToBottom();
            return;
        }
        
        if (lastTextHeight == textHeight) return; // No change
        
        // On text height change only move the subtitle up by the overflow,
        // instead of recalculating a bottom-aligned position.
        // The user is considered to have dragged when savedTopMargin differs from defaultTopMargin by more than 10px.
        boolean userDragged = (Math.abs(savedTopMargin - defaultTopMargin) > 10);
        int currentPos = getEffectiveTopMargin();
        int newBottom = currentPos + textHeight;
        int maxBottom = parentHeight - DensityUtil.dpToPx(2f);
        
        if (newBottom <= maxBottom) {
            lastTextHeight = textHeight;
            return; // No overflow, no adjustment necessary
        }

        // Subtitle overflows bottom: move upward by overflow distance only, do not recalculate entire position.
        int overflow = newBottom - maxBottom;
        int adjustedTopMargin = currentPos - overflow;
        adjustedTopMargin = Math.max(0, adjustedTopMargin);

        if (adjustedTopMargin != currentPos) {
            applyTopMargin(adjustedTopMargin, false);
            String log = "Adjusted position for height change: " + adjustedTopMargin
                + " (overflow=" + overflow + ", textHeight=" + textHeight
                + ", lastHeight=" + lastTextHeight
                + ", userDragged=" + userDragged + ")";
            logger.debug(log);
            
            // If UI is visible, update position immediately to avoid being covered
            if (uiVisible && !userDragged) {
                adjustForCoveringViews();
            }
        }

        lastTextHeight = textHeight;
    }
    
    /**
     * Helper: calculate subtitle view top Y coordinate based on text size and parent container height, and apply it.
     */
    public final void setPositionToBottom() {
        ViewGroup parent = (ViewGroup) getParent();
        
        // Without a parent, the height is -1 and the condition below also fails, so topY stays -1
        // and nothing is applied.
        int parentHeight = parent == null ? -1 : parent.getHeight();
        
        int topY = -1;
        if (parentHeight != 0 && parent != null) {
            // Get the actual measured height of the current TextView
            int textHeight = getHeight();
            if (textHeight == 0) {
                // If not measured yet, measure it first
                measure(0, 0);
                textHeight = getMeasuredHeight();
            }
            
            // If height is still 0 (extreme case), use minimal height estimation as fallback
            if (textHeight == 0) {
                // Use a minimal default height (at least one line of text)
                textHeight = DensityUtil.dpToPx(16f);
                logger.debug("Text height is 0, using default min height 16.0dp for position calculation");
            }
            
            // Calculate: parent container height - TextView actual height = TopMargin to place it at bottom
            topY = Math.max(0, parentHeight - textHeight);
        }

        if (topY >= 0) {
            // Bottom placement is saved as both the default and the saved position.
            applyTopMargin(topY, true);
            
            // 更新 lastTextHeight
            int currentHeight = getHeight();
            if (currentHeight == 0) {
                measure(0, 0);
                currentHeight = getMeasuredHeight();
            }
            lastTextHeight = currentHeight;
            
            logger.debug("Set position to bottom: " + topY + " (updateSaved=true)");
        }
    }
    
    /**
     * Re-measures the subtitle and updates its position; returns false if the layout is not ready yet.
     */
    public final boolean updateLayoutPosition() {
        ViewGroup parent = (ViewGroup) getParent();
        // false means the parent is missing or not laid out yet, and the caller should try again
        // later.
        if (parent == null || parent.getHeight() == 0) {
            return false;
        }

        int containerHeight = parent.getHeight();

        if (savedTopMargin < 0) {
            setPositionToBottom();
            return true;
        } else {
            requestLayout();
            int parentWidth = parent.getWidth();
            if (parentWidth > 0) {
                // Measuring at the exact parent width makes the height reflect how many lines the
                // text wraps to.
                int widthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                measure(widthSpec, heightSpec);
            } else {
                measure(0, 0);
            }
            int textHeight = getMeasuredHeight();
            if (textHeight != 0) {
                onTextHeightChanged(textHeight, containerHeight);
                return true;
            }
            return false;
        }
    }

    public final void setSubtitle(@Nullable String text) {
        // Null or empty text hides the whole view. lastTextHeight is reset so that the next text
        // always counts as a height change.
        if (text == null || text.isEmpty()) {
            firstLineView.setText("");
            secondLineView.setText("");
            secondLineView.setVisibility(GONE);
            setVisibility(GONE);
            lastTextHeight = 0;
            return;
        }
        
        // Normalize newlines to \n for consistent handling
        String normalizedText = text;
        normalizedText = normalizedText.replace("\r\n", "\n");
        normalizedText = normalizedText.replace("\r", "\n");

        // Two lines written in different scripts are shown as a bilingual subtitle.
        boolean isBilingual = false;
        
        if (normalizedText.contains("\n")) {
            normalizedText = normalizedText.replace("\r\n", "\n");
            normalizedText = normalizedText.replace("\r", "\n");
            // The split limit of 2 keeps every line after the first in the second part.
            String[] lines = normalizedText.split("\n", 2);
            if (lines.length >= 2) {
                String line1 = lines[0].trim();
                String line2 = lines[1].replace("\n", " ").trim();
                if (!line1.isEmpty() && !line2.isEmpty()) {
                    String lang1 = detectLanguage(line1);
                    String lang2 = detectLanguage(line2);
                    // Only two non-empty lines whose detected scripts differ use the second view.
                    // Anything else shows the full text in the first view.
                    if (!lang1.equals(lang2)) {
                        isBilingual = true;
                    }
                }
            }
        }
        
        if (isBilingual) {
             String[] parts = normalizedText.split("\n", 2);
             if (parts.length >= 2) {
                 firstLineView.setText(parts[0].trim());
                 secondLineView.setText(parts[1].trim());
                 secondLineView.setVisibility(VISIBLE);
                 logger.debug("Bilingual subtitle detected, using two TextViews");
             } else {
                 firstLineView.setText(normalizedText);
                 secondLineView.setVisibility(GONE);
             }
        } else {
             firstLineView.setText(normalizedText);
             secondLineView.setVisibility(GONE);
        }
        
        boolean shouldHide = false;
         PlayerCache playerStreamer = PlayerCache.get();
         VideoPlayerController videoPlayerController = playerStreamer.player;
         if (videoPlayerController != null) {
             // While the playback session is in the background, the view is hidden and the layout
             // work is skipped.
             if (videoPlayerController.inBackground) {
                 shouldHide = true;
             }
         }

        if (shouldHide) {
            setVisibility(GONE); // View hidden, prevent any downstream logic
            return; // Return directly, avoid unnecessary layout update
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // pendingLayoutAdjust stays true when a retry is posted. Later calls then skip the layout
        // update while that retry is pending.
        if (!pendingLayoutAdjust) {
            pendingLayoutAdjust = true;
            if (!updateLayoutPosition()) {
                post(new LayoutRetryTask(this, 2));
                return;
            } else {
                pendingLayoutAdjust = false;
            }
        }
    }

    public void setABLoopViewHeight(int height) {
        int oldHeight = this.abLoopViewHeight;
        this.abLoopViewHeight = height;
        
        // Height change detected, trigger recalculation
        if (oldHeight != height) {
            // The position is recalculated only when the height changes while controls are shown
            // and no drag is active.
            if (uiVisible && !dragging) {
                post(new ai_2(this, 2));
            }
        }
    }

    public void setStyle(@NonNull SubtitleStyle newStyle) {
        this.style = newStyle;

        firstLineView.setTextColor(newStyle.textColor);
        firstLineView.setTextSize(newStyle.fontSize);
        
        secondLineView.setTextColor(newStyle.textColor);
        // The second line is set four units smaller than the first, with a floor of 8: 16 gives
        // 12, and 10 gives 8. This matches the initial sizes of 16 and 12.
        float secondLineSize = Math.max(8f, newStyle.fontSize - 4f);
        secondLineView.setTextSize(secondLineSize);
        
        logger.debug("Subtitle style applied: firstLineSize=" + newStyle.fontSize 
            + "sp, secondLineSize=" + secondLineSize + "sp");
    }

    /**
     * Gets the current subtitle style.
     *
     * @return Current SubtitleStyle, never null.
     */
    @NonNull
    public SubtitleStyle getStyle() {
        return style;
    }

    /**
     * Sets UI visible state, automatically adjusting position to avoid UI overlap.
     * When the UI becomes visible, the adjustment is posted so that it runs after layout.
     */
    public void setUIVisible(boolean visible) {
        // Repeated calls with the same state do nothing, so the restore and pendingRunnable run
        // once per transition.
        if (uiVisible == visible) {
            return;
        }

        uiVisible = visible;

        if (visible) {
            if (!dragging) {
                post(new ai_2(this, 2));
            }

        } else {
            // UI 隐藏时：如果不在拖动，按照最后保存的位置恢复，
            // 仅在超出屏幕时做一次安全调整。
            if (!dragging) {
                Logger log = logger;
                
                // 拖动时不执行还原逻辑
                if (dragging) {
                    log.debug("Restore position skipped: dragging");
                } else {
                    // 清除自动调整标记
                    autoAdjusted = false;

                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        boolean isPortrait = (getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT);
                        
                        // 优先使用 orientation-specific saved position
                        // 如果当前方向没有保存的位置，回退到 savedTopMargin
                        int orientationSavedPosition = isPortrait ? savedPortraitTopMargin : savedLandscapeTopMargin;
                        if (orientationSavedPosition < 0 && savedTopMargin >= 0) {
                            orientationSavedPosition = savedTopMargin;
                            log.debug("Restore position: no orientation-specific position, using mSavedTopMargin: " 
                                + orientationSavedPosition + " (isPortrait=" + isPortrait + ")");
                        }
                        
                        if (orientationSavedPosition >= 0) {
                            // 检查保存的位置是否可能是顶部位置（异常情况）
                            int viewHeight = getHeight();
                            if (viewHeight == 0) {
                                measure(0, 0);
                                viewHeight = getMeasuredHeight();
                            }
                            
                            int parentHeight = parent.getHeight();
                            int safeMaxTop = parentHeight - viewHeight;
                            
                            // 如果保存的位置在父容器上半部分，认为是异常位置，重置到底部
                            int topThreshold = parentHeight / 2;
                            
                            if (orientationSavedPosition < topThreshold) {
                                log.debug("Restore position: saved position looks like top position (" 
                                    + orientationSavedPosition + " < " + topThreshold 
                                    + "), resetting to bottom (isPortrait=" + isPortrait + ")");
                                setPositionToBottom(); // 重置到底部
                            } else {
                                // 确保保存的位置不会导致越界
                                int maxTop = Math.max(0, safeMaxTop - DensityUtil.dpToPx(2f));
                                int finalTopMargin = Math.min(orientationSavedPosition, maxTop);
                                
                                int currentTopMargin = getEffectiveTopMargin();
                                
                                if (currentTopMargin != finalTopMargin) {
                                    // 使用动画平滑恢复到保存的位置
                                    // 即使 finalTopMargin < orientationSavedPosition（防止越界），也按最终需要到达的位置去做动画
                                    animateTopMargin(finalTopMargin);
                                    if (finalTopMargin < orientationSavedPosition) {
                                        log.debug("Restore position adjusted to prevent overflow: saved=" 
                                            + orientationSavedPosition + ", actual=" + finalTopMargin 
                                            + ", subtitleHeight=" + viewHeight + ", isPortrait=" + isPortrait);
                                    }
                                    
                                }
                            }
                        } else {
                            // 若没有历史保存的位置，初始化到底部
                            log.debug("Restore position: no saved position, initializing to bottom (isPortrait=" 
                                + isPortrait + ")");
                            ensureInitialPosition();
                        }
                    }
                }
            }

            if (pendingRunnable != null) {
                t_2 runnable = pendingRunnable;
                // The field is cleared before the call so that a re-entrant hide cannot run the
                // same task twice.
                pendingRunnable = null; // Clear before execution
                runnable.run();
            }
        }
    }

    public void setOnUIHideRequestListener(@Nullable OnUIHideRequestListener listener) {
        this.uiHideRequestListener = listener;
    }

    public void setOnSubtitleUpdatePauseListener(@Nullable OnSubtitleUpdatePauseListener listener) {
        this.updatePauseListener = listener;
    }

    /**
     * Ensures the initial position is set to the bottom when no position has been saved yet.
     */
    public final void ensureInitialPosition() {
        // Once any position has been saved, this method does nothing.
        if (savedTopMargin >= 0) return;

        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            post(new DeferredInitTask(this, 4));
            return;
        }

        // Placement waits until the parent is attached and has a height, because a bottom margin
        // cannot be computed from 0.
        if (parent.getHeight() == 0) {
            post(new DeferredInitTask(this, 4));
            return;
        }

        // 只要当前 savedTopMargin < 0（从未保存过有效位置），就初始化到底部。
        if (savedTopMargin < 0) {
            setPositionToBottom();
            // Adjust to prevent overlap with visible UI
            if (uiVisible) {
                adjustForCoveringViews();
            }
        }
    }

    /**
     * Scripts are checked in a fixed order and the first hit decides, so a line with any character
     * in the first range returns "chinese" even if it also holds kana or Latin letters, and Latin
     * comes last. matches() must cover the whole string and "." does not cross line breaks, so
     * text that still contains a newline always returns "unknown". Text with only digits or
     * punctuation also returns "unknown".
     */
    public static String detectLanguage(@NonNull String text) {
        // Check if text contains characters from different language systems
        boolean hasChinese = text.matches(".*[\\u4E00-\\u9FFF].*");
        boolean hasJapanese = text.matches(".*[\\u3040-\\u30FF\\u31F0-\\u31FF].*");
        boolean hasKorean = text.matches(".*[\\uAC00-\\uD7AF].*");
        boolean hasLatin = text.matches(".*[a-zA-Z].*");
        boolean hasArabic = text.matches(".*[\\u0600-\\u06FF].*");
        boolean hasHindi = text.matches(".*[\\u0900-\\u097F].*");
        boolean hasThai = text.matches(".*[\\u0E00-\\u0E7F].*");
        // This range sits in the Latin block, so "Xin chào" without such a letter returns "latin"
        // while a word with one of them returns "vietnamese". Two such lines count as different
        // languages.
        boolean hasVietnamese = text.matches(".*[\\u1E00-\\u1EFF].*");
        
        // If has Chinese characters, it's Chinese
        if (hasChinese) return "chinese";
        
        // If has Japanese characters, it's Japanese
        if (hasJapanese) return "japanese";
        
        // If has Korean characters, it's Korean
        if (hasKorean) return "korean";
        
        // If has Arabic characters, it's Arabic
        if (hasArabic) return "arabic";
        
        // If has Hindi characters, it's Hindi
        if (hasHindi) return "hindi";
        
        // If has Thai characters, it's Thai
        if (hasThai) return "thai";
        
        // If has Vietnamese characters, it's Vietnamese
        if (hasVietnamese) return "vietnamese";
        
        // If has Latin characters, it's Latin (English, etc.)
        if (hasLatin) return "latin";
        
        // Default fallback
        return "unknown";
    }
}
