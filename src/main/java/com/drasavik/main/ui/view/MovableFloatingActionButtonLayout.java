/*
 * Hosts a draggable floating download button with detection indicators that are inflated from a
 * layout and exposed as public fields for callers to show, hide or fill. A touch listener on the
 * main button takes the whole gesture. It records where the finger went down, moves the whole
 * layout by translation once the finger passes the touch slop, and reports a tap to the click
 * listener only when no drag happened. Moves are clamped so the layout stays within its parent's
 * bounds.
 */
package com.drasavik.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import social.media.downloader.video.picture.saver.R;

/**
 * The browser's download button: a floating button that can be dragged around the page, with a
 * detecting spinner, a badge with the count of detected videos, the count of detected pictures
 * and a tip. A tap (not a drag) reports to the click listener.
 */
public class MovableFloatingActionButtonLayout extends FrameLayout {
    public interface OnFabClickListener {
        void onFabClick();
    }

    public final FloatingActionButton mainFab;
    public final View detectingView;
    public final View detectedVideoLayout;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    public final View detectedImageLayout;
    public final TextView imageCountText;
    public final View detectedVideoTipView;
    public OnFabClickListener onFabClickListener;
    /**
     * System touch slop in pixels; finger travel up to this distance still counts as a tap.
     */
    private final int touchSlop;
    /**
     * Gesture state written on ACTION_DOWN and read by later MOVE and UP events of the same
     * gesture.
     */
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public MovableFloatingActionButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_movable_floating_action_button, this, true);
        mainFab = findViewById(R.id.fab_main);
        detectingView = findViewById(R.id.pb_detecting);
        detectedVideoLayout = findViewById(R.id.fl_detected_video);
        badgeIcon = findViewById(R.id.iv_badge);
        badgeText = findViewById(R.id.tv_badge_count);
        detectedImageLayout = findViewById(R.id.ll_detected_image);
        imageCountText = findViewById(R.id.tv_image_count);
        detectedVideoTipView = findViewById(R.id.tv_detected_video_tip);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The listener is set on the inner button, not on this layout, so touches elsewhere in the
        // layout do not drag it.
        mainFab.setOnTouchListener(this::onFabTouch);
    }

    public void setOnFabClickListener(OnFabClickListener listener) {
        this.onFabClickListener = listener;
    }

    public View getDetectedVideoFab() {
        return mainFab;
    }

    public TextView getDetectedVideosCountTv() {
        return badgeText;
    }

    /** Shows count detected pictures; 0 hides the count. */
    public void setImageCount(int count) {
        imageCountText.setText(String.valueOf(count));
        // A negative count also hides the row, though the text still shows the number.
        detectedImageLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Distance in pixels between the button and the bottom of its parent. */
    public void setMarginBottom(int marginBottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params that carry no margins, or none at all before the view is attached, leave
        // the call without effect.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).bottomMargin = marginBottom;
            // Setting the params again requests a new layout so the changed margin takes effect.
            setLayoutParams(params);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onFabTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // so view-relative coordinates would shift under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                // Each new gesture starts as a potential tap; only a DOWN resets the flag, so a
                // cancelled drag does not carry over.
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // For example, with a slop of 8 px, a move of dx 3 and dy 4 gives distance 5 and
                // stays a tap, while dx 6 and dy 8 gives 10 and starts the drag, which then lasts
                // until the gesture ends.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is always applied to the translation at DOWN, not added to the
                    // last position, so missed or merged events cause no drift.
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A gesture that ever passed the slop never clicks, even if the finger returns to
                // its start point.
                if (!dragging && onFabClickListener != null) {
                    onFabClickListener.onFabClick();
                }
                return true;
            default:
                // Other actions, such as cancel or extra pointers, are consumed without effect.
                return true;
        }
    }

    /** Moves the button, kept inside its parent. */
    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        // Without a parent, the translation is applied unclamped.
        if (parent != null) {
            // The bounds come from the layout position, so translation keeps the view inside the
            // parent. For example, left 100, right 250 and parent width 1080 give minX -100 and
            // maxX 830.
            float minX = -getLeft();
            float maxX = parent.getWidth() - getRight();
            float minY = -getTop();
            float maxY = parent.getHeight() - getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
