package app.privacy;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the BidMachine SDK's privacy sheet that the app's shared click listener opens; the
 * SDK is not rebuilt, so no sheet shows.
 */
public final class PrivacySheetDialog {
    public static WeakReference<PrivacySheetDialog> currentDialog;

    private PrivacySheetDialog() {
    }

    public static void show(Context context, Object params) {
    }
}
