package theme;

import android.content.Context;
import android.util.TypedValue;

/** Reads the resources that the current theme gives to its attributes. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The resource that the theme sets for attr, or defaultRes when it sets none. */
    public static int resolveAttr(int attr, Context context, int defaultRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return defaultRes;
    }
}
