/*
 * Static helpers for screens whose only mutable state is sFakeRegion, which getCountryCode reads.
 * Most of them read the given context's Configuration or DisplayMetrics, or drive the window's
 * insets controller through the AndroidX compat classes. Many public methods only forward to a
 * single implementation, so a change to that implementation changes all of its aliases. The insets
 * helpers take a side mask built from LEFT, TOP, RIGHT and BOTTOM. The network, package, audio and
 * clipboard helpers get system services and do nothing, or return false or null, when a service or
 * package is missing.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.module.AppContext;
import app.module.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Screen, window, system bar, network, package and file helpers that the screens share. */
public final class ScreenUtils {
    public static final Logger LOG = new Logger("ScreenUtils");
    /**
     * A second name for LOG; both fields refer to the same logger object.
     */
    public static final Logger logger = LOG;

    /** Sides for the insets helpers, combined as a mask: 13 is left, right and bottom. */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 4;
    /**
     * Each side is its own bit, so masks combine with | and applyInsets tests each side with &.
     * For example, TOP | BOTTOM is 10.
     */
    public static final int BOTTOM = 8;

    /** A region set from the developer screen that stands in for the device's, or null. */
    public static String sFakeRegion;

    /**
     * Never instantiated; every member is static.
     */
    private ScreenUtils() {
    }

    /** The screen's size: x and y in pixels, the width and height fields in dp. */
    public static final class ScreenSize extends Point {
        /**
         * getScreenSize stores the same value in width and widthDp, and in height and heightDp, so
         * either pair may be read.
         */
        public float width;
        public float height;
        public float widthDp;
        public float heightDp;
    }

    public static final class VersionInfo {
        /**
         * Filled by getVersionInfo; this holds only the low 32 bits of the package's long version
         * code.
         */
        public int versionCode;
        public String versionName;
    }

    // Screen size and orientation

    public static int getOrientation(Context context) {
        // Returns the Configuration orientation constant (portrait, landscape or undefined) that
        // the resources currently report.
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenOrientation(Context context) {
        return getOrientation(context);
    }

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        size.x = metrics.widthPixels;
        size.y = metrics.heightPixels;
        // Dividing pixels by density gives dp. For example, 1080 pixels at density 2.75 is about
        // 392.7 dp, stored in both width fields.
        size.width = size.widthDp = metrics.widthPixels / metrics.density;
        size.height = size.heightDp = metrics.heightPixels / metrics.density;
        return size;
    }

    /**
     * Same result as getScreenSize; getWindowInfo below is another alias for it.
     */
    public static ScreenSize getScreenSizeDp(Context context) {
        return getScreenSize(context);
    }

    public static ScreenSize getWindowInfo(Context context) {
        return getScreenSize(context);
    }

    public static float getScreenWidthDp(Context context) {
        return getScreenSize(context).widthDp;
    }

    public static float getScreenHeightDp(Context context) {
        return getScreenSize(context).heightDp;
    }

    /** The screen's width in dp. */
    public static float getScreenWidth(Context context) {
        return getScreenWidthDp(context);
    }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + ", " + metrics.densityDpi + "dpi";
    }

    /** The guide over a page shows only in portrait, where a 16:9 frame fits under the bar. */
    public static boolean canShowTapGuide(Context context) {
        // A null context gives false. ORIENTATION_UNDEFINED counts as allowed, because only
        // landscape is excluded.
        return context != null && getOrientation(context) != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNightMode(Context context) {
        // uiMode also holds the UI mode type, so it is masked down to its night bits. Anything
        // other than NIGHT_YES, including NIGHT_UNDEFINED, reads as false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    // System bars and insets

    private static int dimension(Context context, String name) {
        // Looks up a framework dimension by name. getIdentifier returns 0 for an unknown name, so
        // a platform without that resource yields 0 instead of throwing.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        // A fixed resource value, read whether or not a navigation bar is actually shown.
        return dimension(context, "navigation_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    /** The status bar's height in dp. */
    public static float getTopInset(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Root insets are null until the decor view is attached, so only then does the framework
        // status_bar_height dimension stand in.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        int px = insets != null ? insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                : dimension(activity, "status_bar_height");
        // Pixels are divided by density, so 96 px at density 3 gives 32 dp.
        return px / activity.getResources().getDisplayMetrics().density;
    }

    /** The width of a navigation bar that stands at the left or right side, else 0. */
    public static int getNavigationBarSideWidth(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // Before the decor view is attached there are no insets, so the result is 0.
        if (insets == null) {
            return 0;
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Only one side carries a side bar, so the larger of left and right is its width. A bottom
        // bar leaves both at 0.
        return Math.max(bars.left, bars.right);
    }

    /**
     * Pads the view by the system bar insets on the sides of the mask (LEFT, TOP, RIGHT, BOTTOM),
     * on top of the padding it had.
     */
    public static void applyInsets(int sides, View view) {
        if (view == null) {
            return;
        }
        // The padding is captured once, before the listener is set, so each later insets pass adds
        // to the original padding instead of stacking on padding added by an earlier pass.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Display cutouts are included so content also clears a notch. With mask 13 and bars
            // of left 0, right 0, bottom 48, a view padded 16 on every side ends at 16, 16, 16,
            // 64.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(left + ((sides & LEFT) != 0 ? bars.left : 0),
                    top + ((sides & TOP) != 0 ? bars.top : 0),
                    right + ((sides & RIGHT) != 0 ? bars.right : 0),
                    bottom + ((sides & BOTTOM) != 0 ? bars.bottom : 0));
            // The insets are returned unconsumed, so dispatch to child views goes on.
            return insets;
        });
        // Asks for a fresh insets pass so the new listener runs even if insets were already
        // dispatched before it was set.
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * This method and the six below all forward to applyInsets with the same side mask.
     * applyStatusBarStyle, for instance, sets no colour; it only pads.
     */
    public static void applyWindowInsets(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void applyInsetsPadding(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void applyStatusBarPadding(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void applyStatusBarStyle(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void adjust(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void adjustLayout(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void adjustForNavigationBar(int sides, View view) {
        applyInsets(sides, view);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    /** Lets content draw under transparent system bars, with dark bar icons when light is set. */
    public static void setupWindow(Window window, boolean lightBars) {
        // With decor fitting off the window draws edge to edge, so views then need applyInsets to
        // stay clear of the bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // A transparent colour lets the content drawn under both bars show through.
        setSystemBarColor(window, android.graphics.Color.TRANSPARENT, lightBars);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        // Passing true asks for dark icons suited to a light status bar.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    public static void setStatusBarColor(Window window, int color, boolean light) {
        window.setStatusBarColor(color);
        setLightStatusBar(window, light);
    }

    public static void setSystemBarColor(Window window, int color, boolean light) {
        // Both bars get one colour and one icon appearance; there is no way to style them
        // separately here.
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }

    private static void hideBars(Activity activity, int types) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Hidden bars come back for a moment on an edge swipe and then hide again by themselves.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // types is a WindowInsetsCompat.Type mask: all system bars, or only status or only
        // navigation bars, depending on the caller.
        controller.hide(types);
    }

    public static void hideSystemBars(Activity activity) {
        hideBars(activity, WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Hides both status and navigation bars, exactly as hideSystemBars does.
     */
    public static void enterFullScreen(Activity activity) {
        hideSystemBars(activity);
    }

    public static void hideStatusBar(Activity activity) {
        hideBars(activity, WindowInsetsCompat.Type.statusBars());
    }

    public static void hideNavigationBar(Activity activity) {
        hideBars(activity, WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Hides the navigation bar, exactly as hideNavigationBar does.
     */
    public static void adjustNavigationBar(Activity activity) {
        hideNavigationBar(activity);
    }

    public static void showSystemBars(Activity activity) {
        Window window = activity.getWindow();
        // Shows status and navigation bars together, whichever of them were hidden.
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
    }

    public static void exitFullScreen(Activity activity) {
        showSystemBars(activity);
    }

    /** Brings the system bars back after a screen swapped its player into background mode. */
    public static void updateActivityWindow(Activity activity) {
        showSystemBars(activity);
    }

    // Views

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params without margin support, and null params, leave the view untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            // Setting the params again makes the view lay out with the new margins; changing the
            // params object alone does not request a layout.
            view.setLayoutParams(params);
        }
    }

    public static void setSpacing(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Only an Activity gives a window token here, so for any other context the method does
        // nothing. When no view has focus, the decor view's token, from the same window, stands
        // in.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus == null && context instanceof Activity) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** First start of a screen: no keyboard open over it. */
    public static void init(Activity activity) {
        hideKeyboard(activity);
    }

    /** Closes the keyboard before an ad covers the screen. */
    public static void prepareForAd(Activity activity) {
        hideKeyboard(activity);
    }

    // Network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Uses the older NetworkInfo API: true when an active network reports connected, with no
        // check that it actually reaches the internet.
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isVpnConnected(Context context) {
        // A null context gives false instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        // Only the active network's capabilities are checked; no active network, or no
        // capabilities for it, gives false.
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isVpnOn(Context context) {
        return isVpnConnected(context);
    }

    /** Fetches the url with the given headers into a file in the cache folder; its path, or null. */
    public static String downloadToTemp(String url, Map<String, String> headers) {
        // Kept outside the try so that finally can disconnect whatever was opened.
        HttpURLConnection connection = null;
        try {
            connection = app.net.HttpClient.open(url, headers);
            // Integer division by 100 accepts any 2xx code: 204 / 100 is 2 and passes, though it
            // leaves an empty file, while 304 / 100 is 3 and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            // Each call creates a new, uniquely named file in the cache folder and nothing here
            // deletes it, so the caller owns the file.
            File file = File.createTempFile("download", ".tmp", AppContext.context.getCacheDir());
            // Both streams are closed before the path is returned, so the file is fully written by
            // then.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LOG.error("downloadToTemp failed: " + url, e);
            return null;
        } finally {
            // Runs on every path, including the early null return for a non-2xx response.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Device and app state

    /** The region for topics and config: the fake region if set, else the SIM's, else the locale's. */
    public static String getCountryCode(Context context) {
        // An empty fake region counts as unset.
        if (sFakeRegion != null && !sFakeRegion.isEmpty()) {
            return sFakeRegion;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // No telephony service or no SIM country falls back to the locale's country. If that is
        // empty too, the result is an empty string.
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Upper-cased with Locale.ROOT so that the result does not depend on the device language;
        // "us" becomes "US".
        return country.toUpperCase(Locale.ROOT);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Only the NameNotFoundException outcome means not installed; any returned info means
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo versionInfo = new VersionInfo();
            // getLongVersionCode puts versionCodeMajor in the high 32 bits, and the int cast keeps
            // only the low 32 bits.
            versionInfo.versionCode = (int) info.getLongVersionCode();
            versionInfo.versionName = info.versionName;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(null, e);
            // An unknown package is logged and gives null, so callers must check for null before
            // reading the fields.
            return null;
        }
    }

    /**
     * Whether one of the app's processes is in the foreground; the default when the system does
     * not say.
     */
    public static boolean isAppForeground(boolean defaultValue) {
        Context context = AppContext.context;
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // defaultValue is used only when no process list is available: no AppContext.context, no
        // ActivityManager, or a null list.
        if (processes == null) {
            return defaultValue;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForeground(boolean defaultValue) {
        return isAppForeground(defaultValue);
    }

    /** A full-screen ad or prompt may open only while the app is in the foreground. */
    public static boolean isAdAllowed(boolean defaultValue) {
        return isAppForeground(defaultValue);
    }

    /** Whether the user was asked for the permission before and turned it down. */
    public static boolean isPermissionRequested(Activity activity, String permission) {
        // True only after an earlier denial; false before the first request and also after a
        // denial with do-not-ask-again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Clears by setting an empty plain-text clip in place of the current one.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Sets the music stream's volume to a fraction (0 to 1) of its maximum. */
    public static void setVolume(float fraction, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // fraction is clamped to the range 0 to 1, then scaled and rounded. With a maximum of 15,
        // 0.5 gives 7.5, which rounds to 8, and 1.3 gives 15.
        int volume = Math.round(Math.max(0f, Math.min(1f, fraction)) * max);
        // Flags of 0 change the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    // Files

    /** A content uri that other apps may open for a file of the app's, through its FileProvider. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared in the manifest. A file outside that provider's configured paths makes
        // FileProvider throw IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * This method and the three below all forward to getUriForFile.
     */
    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getContentUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri toUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        // The file is opened, and so created or truncated, before compress runs, so a failed
        // compress still leaves a file behind.
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to lossy formats such as JPEG; PNG ignores it.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LOG.error("saveBitmap failed: " + file, e);
            return false;
        }
    }
}
