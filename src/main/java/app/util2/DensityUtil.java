package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Converts between dp and pixels, with the screen's density or a given context's. */
public final class DensityUtil {
    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return dpToPx(dp, null);
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * metrics(context).density);
    }

    public static float dp2px(float dp, Context context) {
        return dp * metrics(context).density;
    }

    /** The pixels of a length given in dp. */
    public static float convert(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static float pxToDp(float px) {
        return px / metrics(null).density;
    }
}
