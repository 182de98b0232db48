package app.media2;

import android.os.Bundle;

/** Builds the argument bundles of the app's screens and dialogs. */
public final class FlacExtractorFactory {
    private FlacExtractorFactory() {
    }

    public static Bundle createTwoEntryBundle(String s, String s2, String s3, String s4) {
        Bundle bundle = new Bundle();
        bundle.putString(s, s2);
        bundle.putString(s3, s4);
        return bundle;
    }
}
