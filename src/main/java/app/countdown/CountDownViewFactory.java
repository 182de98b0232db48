/*
 * Builds a countdown view for a parent container and gives it layout params of the parent's type,
 * so the view can be added there directly. The switch maps a CountDownType to a circle, a
 * minutes-and-seconds timer or a skip-ad text view. For the two text views the factory inflates
 * their layouts and fills their text and container fields, which their updateProgress needs. The
 * first two are placed at the top-start corner and the third at bottom-start, 40dp above the edge.
 */
package app.countdown;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.adcountdown.CountDownType;
import app.util.DensityUtils;

import social.media.downloader.video.picture.saver.R;

public final class CountDownViewFactory {

    public static CountDownView2 create(Context context, ViewGroup parentView) {
        // values()[0] is the first declared constant, and ordinal() is zero-based. Adding 1 turns
        // it into case 1, and the second and third constants would map to 2 and 3.
        CountDownType type = CountDownType.values()[0];
        switch (type.ordinal() + 1) {
            case 1:
                CircleCountDownView circle = new CircleCountDownView(context);
                ViewGroup.LayoutParams params;
                // The params class must match the parent for its rules or gravity to take effect.
                // Here a 40dp square with 5dp margins sits at the parent's top-start corner.
                if (parentView instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams((int) DensityUtils.dpToPx(40, context), (int) DensityUtils.dpToPx(40, context));
                    ((RelativeLayout.LayoutParams) params).setMargins((int) DensityUtils.dpToPx(5, context),
                            (int) DensityUtils.dpToPx(5, context),
                            (int) DensityUtils.dpToPx(5, context),
                            (int) DensityUtils.dpToPx(5, context));
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (parentView instanceof FrameLayout) {
                    params = new FrameLayout.LayoutParams((int) DensityUtils.dpToPx(40, context), (int) DensityUtils.dpToPx(40, context));
                    ((FrameLayout.LayoutParams) params).setMargins((int) DensityUtils.dpToPx(5, context),
                            (int) DensityUtils.dpToPx(5, context),
                            (int) DensityUtils.dpToPx(5, context),
                            (int) DensityUtils.dpToPx(5, context));
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;                }
                else {
                    // Any other kind of parent gets only the 40dp size, with no margins or
                    // placement.
                    params = new ViewGroup.LayoutParams((int) DensityUtils.dpToPx(40, context), (int) DensityUtils.dpToPx(40, context));
                }
                circle.setLayoutParams(params);
                return circle;
            case 2:
                TimeCountDownView timeCountDownView = new TimeCountDownView(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating into the view itself attaches the timer layout as its child and
                // returns that root, from which the text and container are looked up.
                View v = inflater.inflate(R.layout.timer_count_down, timeCountDownView);
                timeCountDownView.textView = v.findViewById(R.id.view_progress_text);
                timeCountDownView.container = v.findViewById(R.id.timer_container);

                if (parentView instanceof RelativeLayout) {
                    // The width wraps content and the height is fixed at 35dp, pinned to the
                    // top-start corner.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dpToPx(35, context));
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (parentView instanceof FrameLayout) {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dpToPx(35, context));
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
                }
                else {
                    // Other parents get the same size with no placement rules.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dpToPx(35, context));
                }
                timeCountDownView.setLayoutParams(params);
                return timeCountDownView;
            case 3:
                final AdCountDownView progressCountDown = new AdCountDownView(context);
                inflater = LayoutInflater.from(context);
                // Same pattern as the timer: the progress layout is attached to the view, and its
                // text and container fields are filled before returning.
                v = inflater.inflate(R.layout.progress_count_down, progressCountDown);
                progressCountDown.textView = v.findViewById(R.id.view_progress_text);
                progressCountDown.container = v.findViewById(R.id.progress_container);
                if (parentView instanceof RelativeLayout) {
                    // A 40dp bottom margin makes the view sit 40dp above the parent's bottom-start
                    // corner.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, (int) DensityUtils.dpToPx(40, context));
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (parentView instanceof FrameLayout) {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.START;
                    ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, (int) DensityUtils.dpToPx(40, context));
                }
                else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                progressCountDown.setLayoutParams(params);
                return progressCountDown;
        }
        // Any other switch value falls through to a circle view without layout params.
        return new CircleCountDownView(context);
    }

}
