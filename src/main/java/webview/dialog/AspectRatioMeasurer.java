package webview.dialog;

import android.view.View;

/** Turns a view's measure specs into ones that keep a width-to-height ratio. */
public final class AspectRatioMeasurer {
    private AspectRatioMeasurer() {
    }

    /**
     * With both ratios above 0 and an exact width, the height becomes exact at width * height /
     * width ratio: 300 px wide at 3:4 gives 400 px. Otherwise the specs come back unchanged.
     */
    public static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int widthRatio, int heightRatio) {
        if (widthRatio > 0 && heightRatio > 0 && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * heightRatio / widthRatio);
            return new int[]{widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }
}
