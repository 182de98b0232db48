package util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * The views of a bar whose items move into an overflow group when they don't fit: the bar's
 * container, the view before the items, the visible and the overflow groups, the overflow
 * button, and the indicator with its show and hide animations.
 */
public final class MimeTypeUtils {
    public View container;
    public View leadingView;
    public ViewGroup visibleGroup;
    public ViewGroup overflowGroup;
    public View overflowButton;
    public View indicatorView;
    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1f, 0f);

    /** The width the view takes in its row, margins included; 0 for a gone or absent view. */
    public static int measureWidth(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }
}
