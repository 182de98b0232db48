/*
 * Relative layout whose children may carry percent layout params. Before each measure pass it
 * rewrites a child's width or height to a fraction of either the parent's inner size or the
 * child's own measured size. It then lets the relative layout measure as usual. The params also
 * turn an anchor spec into a relative rule, aligning to the sibling component whose spec id
 * matches, or adding a fallback rule when none does.
 */
package app.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import admodel.AnchorSpec;

import component.LayoutComponent;

import java.util.Iterator;
import java.util.List;

public final class PercentRelativeLayout extends RelativeLayout {
    // Resolves the base size (MATCH_PARENT -> parent size, WRAP_CONTENT -> measured size) and scales it by the percent.
    public static Integer resolveSize(int size, float percent, int parentSize, int measuredSize) {
        // Positive sizes are used as given; zero and negative values are the special constants.
        // Null means leave the size unchanged: any other negative value, WRAP_CONTENT with no
        // measured size, or a base of zero.
        if (size <= 0) {
            if (size == LayoutParams.MATCH_PARENT) {
                size = parentSize;
            } else if (size != LayoutParams.WRAP_CONTENT || measuredSize == 0) {
                return null;
            } else {
                size = measuredSize;
            }
        }
        if (size != 0) {
            // Example: MATCH_PARENT in a 1000-pixel parent at 0.25 gives Math.round(250.0), which
            // is 250.
            return Math.round(((float) size) * percent);
        }
        return null;
    }

    public static final class PercentLayoutParams extends LayoutParams {
        public final int heightValue;
        /**
         * Percent defaults to 1, which onMeasure treats as no scaling; only values strictly
         * between 0 and 1 apply.
         */
        public float heightPercent = 1.0f;
        public final int widthValue;
        public float widthPercent = 1.0f;

        public PercentLayoutParams(int widthValue, int heightValue) {
            super(widthValue, heightValue);
            // The constructor sizes are kept apart from width and height, which onMeasure
            // overwrites, so each pass scales the original value rather than the last result.
            this.widthValue = widthValue;
            this.heightValue = heightValue;
        }

        public final void applyAnchorRule(AnchorSpec anchor, int sameSide, int mainAlign, int crossAlign, int fallbackRule, List children) {
            if (anchor == null) {
                return;
            }

            String targetId = anchor.targetId;
            View targetView = null;

            if (!TextUtils.isEmpty(targetId)) {
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    LayoutComponent component = (LayoutComponent) it.next();
                    // The first component whose spec id equals the target id wins. Every child in
                    // the list must be a LayoutComponent, or the cast fails.
                    if (component.getSpec().id.equals(targetId)) {
                        targetView = component.getView();
                        break;
                    }
                }
            }

            if (targetView != null) {
                // The sibling's view id gets mainAlign when the anchor's side equals sameSide and
                // crossAlign otherwise. With no match or an empty target id, fallbackRule is added
                // instead.
                int rule = (anchor.side == sameSide) ? mainAlign : crossAlign;
                addRule(rule, targetView.getId());
            } else {
                addRule(fallbackRule);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner size is the spec size minus padding, whatever the spec mode.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof PercentLayoutParams) {
                PercentLayoutParams params = (PercentLayoutParams) layoutParams;
                if (params.widthPercent > 0.0f && params.widthPercent < 1.0f) {
                    // The measured width comes from an earlier pass, since the layout's own
                    // measure runs only after this loop. It is passed only while width still holds
                    // WRAP_CONTENT. Once a pass has replaced width, the call returns null and the
                    // earlier result is kept.
                    Integer size = resolveSize(params.widthValue, params.widthPercent, parentWidth, params.width == LayoutParams.WRAP_CONTENT ? child.getMeasuredWidth() : 0);
                    if (size != null) {
                        params.width = size.intValue();
                    }
                }
                if (params.heightPercent > 0.0f && params.heightPercent < 1.0f) {
                    Integer size = resolveSize(params.heightValue, params.heightPercent, parentHeight, params.height == LayoutParams.WRAP_CONTENT ? child.getMeasuredHeight() : 0);
                    if (size != null) {
                        params.height = size.intValue();
                    }
                }
            }
        }
        // The relative layout measures only after the params are rewritten, so children are sized
        // from the new values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public PercentRelativeLayout(Context context) {
        super(context);
    }
}
