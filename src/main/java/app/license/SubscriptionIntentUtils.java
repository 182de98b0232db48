package app.license;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens Play's page for one subscription of this app, where the user can resume or renew it.
 */
public final class SubscriptionIntentUtils {
    private SubscriptionIntentUtils() {
    }

    public static Intent createSubscriptionIntent(String skuId, String packageName) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                .appendQueryParameter("sku", skuId)
                .appendQueryParameter("package", packageName)
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
