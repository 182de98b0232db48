/*
 * Texture view that trims its measured box to match a video aspect ratio. setVideoAspectRatio
 * stores a new non-zero ratio and requests layout. onMeasure then measures normally, cuts one side
 * so that width over height equals the ratio, and measures again with exact specs.
 */
package app.ui.layout;

import android.content.Context;
import android.view.TextureView;

public final class AspectRatioTextureView extends TextureView {

    public float aspectRatio;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of zero or less keeps the plain measurement.
        if (aspectRatio <= 0f) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        // For example, ratio 2 in a 1000x1000 box gives skew 1, so height becomes 500. Ratio 0.5
        // gives skew -0.5, so width becomes 500.
        float skew = aspectRatio / viewAspectRatio - 1;
        if (skew > 0) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setVideoAspectRatio(float videoAspectRatio) {
        // Zero and unchanged ratios are ignored, so they trigger no layout pass.
        if (videoAspectRatio != 0 && aspectRatio != videoAspectRatio) {
            aspectRatio = videoAspectRatio;
            requestLayout();
        }
    }

    public AspectRatioTextureView(Context context) {
        super(context);
    }
}
