package ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.module.Logger;

/** Opens app pages in the Play Store. */
public final class AppStoreUtils {
    private static final Logger LOG = new Logger("AppStoreUtils");

    private AppStoreUtils() {
    }

    /** Opens the link in the Play Store app; false when that app is missing or refuses it. */
    public static boolean openInAppStore(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.warn("No Play Store app for " + url);
            return false;
        }
    }

    /**
     * Opens the store page of the package, telling the store where it was opened from (source and
     * medium go into its referrer); the store's web page opens when the store app can't.
     */
    public static void openAppInMarket(Context context, String packageName, String source, String medium) {
        String query = "id=" + packageName + "&referrer=" + Uri.encode("utm_source=" + source + "&utm_medium=" + medium);
        if (openInAppStore(context, "market://details?" + query)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.error("No app opens the store page of " + packageName, e);
        }
    }
}
