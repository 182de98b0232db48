package app.media2;

import android.os.Bundle;

/** Builds the one-entry argument bundles of the app's screens and dialogs. */
public final class BundleExtractorCallback {
    private BundleExtractorCallback() {
    }

    /**
     * Builds a bundle that holds a single string entry.
     */
    public static Bundle createBundle(final String s, final String s2) {
        final Bundle bundle = new Bundle();
        bundle.putString(s, s2);
        return bundle;
    }
}
