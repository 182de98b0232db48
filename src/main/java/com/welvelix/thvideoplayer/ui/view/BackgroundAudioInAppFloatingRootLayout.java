/*
 * Drags a control that sits in its own window by rewriting the window's layout x and y, and on
 * release either reports the new spot or docks the control to a side. A touch starts in
 * onInterceptTouchEvent, which records where the finger and the window were and leaves taps to the
 * children until the finger passes the touch slop. onTouchEvent then moves the window, and on
 * release onDragEnd picks a side from where the control's centre lies. Docking and undocking each
 * run two short animations that swap the full layout and the tab, with dockSide as their shared
 * state. No drag or dock happens until setWindowManagerForDrag has been called.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.floating.FloatingClickHandler;
import app.player.ui.FloatingFadeAnimator;
import app.player.ui.FloatingMoveAnimator;
import app.player.ui.FloatingSideAnimatorListener;
import app.player.ui.FloatingSlideListener;
import app.player.ui.FloatingXAnimator;

import social.media.downloader.video.picture.saver.R;

/**
 * Root of the in-app background audio control. It is added to the activity's window as a panel;
 * dragging moves the window, releasing it near a side edge docks it there as a small tab, and a
 * tap on the tab brings the full control back.
 */
public class BackgroundAudioInAppFloatingRootLayout extends FrameLayout {

    /** Told where the control stands after every move, so the next activity shows it there. */
    public interface OnFloatingLayoutStateChangeListener {
        /**
         * gravity, x and y are copied from the window's layout params, and dockSide uses the same
         * 0, 1, 2 codes as the field.
         */
        void onFloatingLayoutStateChanged(int gravity, int x, int y, int dockSide);
    }

    @Nullable
    public WindowManager windowManager;
    @Nullable
    public View expandedLayout;
    @Nullable
    public View dockedLayout;
    @Nullable
    public ImageView dockArrowView;
    /** 0 expanded, 1 docked left, 2 docked right. */
    public int dockSide;
    /**
     * The gap kept between the screen edge and the full control when a tap on the tab brings it
     * back.
     */
    public int defaultExpandedEdgeMarginPx;
    @Nullable
    public OnFloatingLayoutStateChangeListener stateChangeListener;
    public final int touchSlop;
    public float downRawX;
    public float downRawY;
    /**
     * The window's position at ACTION_DOWN, counted from the left edge so that a drag can switch
     * the gravity to START without a jump.
     */
    public int downX;
    public int downY;
    /**
     * Set by the first move past the slop and cleared on release, so a plain tap never reaches
     * onDragEnd.
     */
    public boolean dragging;

    public BackgroundAudioInAppFloatingRootLayout(Context context) {
        this(context, null);
    }

    public BackgroundAudioInAppFloatingRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        expandedLayout = findViewById(R.id.ll_background_audio_floating_content);
        dockedLayout = findViewById(R.id.fl_background_audio_floating_docked);
        dockArrowView = findViewById(R.id.iv_background_audio_floating_dock_arrow);
        if (dockedLayout != null) {
            dockedLayout.setOnClickListener(new FloatingClickHandler(this, 3));
        }
    }

    public void setWindowManagerForDrag(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setDefaultExpandedEdgeMarginPx(int px) {
        defaultExpandedEdgeMarginPx = px;
    }

    public void setOnFloatingLayoutStateChangeListener(OnFloatingLayoutStateChangeListener listener) {
        stateChangeListener = listener;
    }

    @Nullable
    public WindowManager.LayoutParams windowParams() {
        // Null while the view is not laid out by a WindowManager. The touch code then falls back
        // to FrameLayout's own handling.
        return getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) getLayoutParams() : null;
    }

    public int parentWidth() {
        // The full display width in pixels, not a parent view's width. All the edge and docking
        // sums measure against it.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A move past the touch slop turns a tap on a child into a drag of the whole window.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is recorded here because a child that takes the touch keeps it from
            // reaching onTouchEvent. Returning false lets that child still see the tap.
            startDrag(event);
            return false;
        }
        // Once this returns true, the child gets ACTION_CANCEL and the rest of the gesture comes
        // to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && movedPastSlop(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = windowParams();
        if (params == null || windowManager == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !movedPastSlop(event)) {
                    return true;
                }
                dragging = true;
                // With START|TOP, x and y are plain distances from the top-left corner, which
                // matches how downX was computed.
                params.gravity = Gravity.START | Gravity.TOP;
                // For example, downX 880 and a finger moved 100 px left give x 780. A position
                // past the left or top edge is clamped to 0.
                params.x = Math.max(0, downX + (int) (event.getRawX() - downRawX));
                params.y = Math.max(0, downY + (int) (event.getRawY() - downRawY));
                applyParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that never passed the slop is swallowed here, without moving or
                // reporting anything.
                if (dragging) {
                    dragging = false;
                    onDragEnd(params);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void startDrag(MotionEvent event) {
        WindowManager.LayoutParams params = windowParams();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        dragging = false;
        if (params != null) {
            // A window docked right counts x from the right edge; dragging counts from the left.
            downX = (params.gravity & Gravity.END) == Gravity.END ? parentWidth() - getWidth() - params.x : params.x;
            downY = params.y;
        }
    }

    public boolean movedPastSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    /** Released within a quarter of the screen from a side edge, the control docks to that side. */
    public void onDragEnd(WindowManager.LayoutParams params) {
        int width = parentWidth();
        // The control's centre in screen x. On a 1080 px screen the thresholds are 270 and 810, so
        // a 200 px control released at x 50 (centre 150) docks left.
        int center = params.x + getWidth() / 2;
        if (center < width / 4) {
            dock(params, 1);
        } else if (center > width * 3 / 4) {
            dock(params, 2);
        } else {
            // Dropped in the middle band, the control stays expanded where it is, and its position
            // goes to the listener.
            updateDockState(params, false);
            savePosition(params);
        }
    }

    /** Slides the full control out to the edge, then slides the tab in and keeps it there. */
    public void dock(WindowManager.LayoutParams params, int side) {
        if (expandedLayout == null || dockedLayout == null || windowManager == null) {
            return;
        }
        int width = parentWidth();
        // y is taken now, so both animations keep the vertical position the control was released
        // at.
        int y = params.y;
        // Just past the chosen edge: x equal to the screen width is off the right side, and minus
        // the control's width is off the left.
        int outX = side == 2 ? width : -getWidth();
        ValueAnimator out = ValueAnimator.ofFloat(0f, 1f);
        out.setDuration(180L);
        out.addUpdateListener(new FloatingXAnimator(this, params, params.x, outX));
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dockSide = side;
                refreshDockedView();
                expandedLayout.setVisibility(View.GONE);
                // The alpha is reset while the full control is hidden, so it is opaque again when
                // it comes back.
                expandedLayout.setAlpha(1f);
                // The tab starts visible but transparent so that the second animation can bring it
                // in.
                dockedLayout.setAlpha(0f);
                dockedLayout.setVisibility(View.VISIBLE);
                // Measured with no limits because the tab has not been laid out yet, so getWidth()
                // would still give the full control's width.
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int tabWidth = getMeasuredWidth();
                // The tab ends flush with its edge: x 0 on the left, or screen width minus tab
                // width on the right.
                int endX = side == 2 ? width - tabWidth : 0;
                ValueAnimator in = ValueAnimator.ofFloat(0f, 1f);
                in.setDuration(180L);
                in.addUpdateListener(new FloatingFadeAnimator(BackgroundAudioInAppFloatingRootLayout.this, params, side == 2 ? width : -tabWidth, endX, y));
                in.addListener(new FloatingSideAnimatorListener(BackgroundAudioInAppFloatingRootLayout.this, side, params, 0, 0, y));
                in.start();
            }
        });
        out.start();
    }

    /** The tap on the docked tab: the tab slides out and the full control comes back at the margin. */
    public static void a(BackgroundAudioInAppFloatingRootLayout layout) {
        WindowManager.LayoutParams params = layout.windowParams();
        if (params == null || layout.windowManager == null || layout.dockedLayout == null) {
            return;
        }
        int side = layout.dockSide;
        int width = layout.parentWidth();
        int tabX = side == 2 ? width - layout.getWidth() : 0;
        int outX = side == 2 ? width : -layout.getWidth();
        // For example, a 1080 px screen, a margin of 32 and an expanded width of 600 give 1080 -
        // 32 - 600 = 448 on the right side, or 32 on the left.
        int targetX = side == 2 ? width - layout.defaultExpandedEdgeMarginPx - layout.expandedWidth() : layout.defaultExpandedEdgeMarginPx;
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        ValueAnimator out = ValueAnimator.ofFloat(0f, 1f);
        out.setDuration(150L);
        out.addUpdateListener(new FloatingMoveAnimator(layout, params, tabX, outX, params.y));
        // Math.max keeps the first x on screen when the expanded control is wider than the screen
        // minus the margin. The unclamped targetX is passed as well.
        out.addListener(new FloatingSlideListener(layout, params, Math.max(0, targetX), params.y, side,
                layout.defaultExpandedEdgeMarginPx, targetX, layout.defaultExpandedEdgeMarginPx * 2f, interpolator));
        out.start();
    }

    public int expandedWidth() {
        if (expandedLayout == null) {
            return 0;
        }
        // Measuring with no limits gives the natural width even while the layout is GONE and has
        // no laid-out size.
        expandedLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return expandedLayout.getMeasuredWidth();
    }

    /** A docked window sits flush against its edge, whatever x the animation left. */
    public void adjustParams(WindowManager.LayoutParams params) {
        if (params.y < 0) {
            params.y = 0;
        }
    }

    public void applyParams(WindowManager.LayoutParams params) {
        adjustParams(params);
        // getParent() stays null until the view has been added to a window, and updateViewLayout
        // needs a view that the window manager holds.
        if (windowManager != null && getParent() != null) {
            windowManager.updateViewLayout(this, params);
        }
    }

    /** Places the window flush against the given side: 2 right, anything else left. */
    public void alignToEdge(int side) {
        WindowManager.LayoutParams params = windowParams();
        if (params == null) {
            return;
        }
        params.gravity = (side == 2 ? Gravity.END : Gravity.START) | Gravity.TOP;
        // With END gravity, x 0 is flush against the right edge; with START, it is flush against
        // the left.
        params.x = 0;
        applyParams(params);
    }

    public void refreshViews() {
        refreshExpandedView();
        refreshDockedView();
    }

    public void refreshExpandedView() {
        if (expandedLayout != null) {
            expandedLayout.setAlpha(1f);
        }
    }

    /** The docked tab takes the shape of its side, and its arrow points back into the screen. */
    public void refreshDockedView() {
        if (dockedLayout == null || dockArrowView == null) {
            return;
        }
        if (dockSide == 2) {
            dockedLayout.setBackgroundResource(R.drawable.th_background_audio_in_app_floating_dock_bg_right);
            dockArrowView.setImageResource(R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_left);
        } else {
            dockedLayout.setBackgroundResource(R.drawable.th_background_audio_in_app_floating_dock_bg_left);
            dockArrowView.setImageResource(R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_right);
        }
    }

    public void onContentVisible() {
        dockSide = 0;
    }

    public void updateDockState(WindowManager.LayoutParams params, boolean docked) {
        // Only the undocked case changes anything; passing true keeps whatever side dockSide
        // already holds.
        if (!docked) {
            dockSide = 0;
        }
    }

    public void savePosition(WindowManager.LayoutParams params) {
        if (stateChangeListener != null) {
            // After a drag the gravity is START|TOP, while alignToEdge can leave END, so x has to
            // be read together with the gravity it came with.
            stateChangeListener.onFloatingLayoutStateChanged(params.gravity, params.x, params.y, dockSide);
        }
    }
}
