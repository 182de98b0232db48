/*
 * Stateless static helpers over the Context, View or Window passed in. They read screen size,
 * orientation and layout direction from the resources' metrics and configuration, and they change
 * padding, text weight and status and navigation bars through WindowInsetsControllerCompat.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import screen.ScreenInfo;

/**
 * Small view and window helpers: screen size and orientation, layout direction, system bars.
 */
public final class UiUtils {
    private UiUtils() {
    }

    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density give dp: 1080 px wide at density 3.0 gives 360.
        return new ScreenInfo(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isRtl(Context context) {
        // The direction comes from the resources' configuration, not from any one view's own
        // setting.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Padding in pixels. */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** An MRAID position: "x,y,width,height". */
    public static String toJsString(Rect rect) {
        return rect.left + "," + rect.top + "," + rect.width() + "," + rect.height();
    }

    /** Sets the text in bold, for the highlighted feature lines. */
    public static void styleTextView(Context context, TextView textView) {
        // Passing the current typeface keeps its family and only adds bold.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /** Dark status bar icons when lightStatusBar, else light ones. */
    public static void setupStatusBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
    }

    public static void setStatusBarVisible(Window window, boolean visible) {
        setBarsVisible(window, WindowInsetsCompat.Type.statusBars(), visible);
    }

    public static void setNavigationBarVisible(Window window, boolean visible) {
        setBarsVisible(window, WindowInsetsCompat.Type.navigationBars(), visible);
    }

    private static void setBarsVisible(Window window, int types, boolean visible) {
        // A new controller is made on each call; none is kept between calls.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        if (visible) {
            controller.show(types);
        } else {
            // The behaviour is set before hiding, so a swipe from the edge brings hidden bars back
            // only for a moment.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(types);
        }
    }
}
