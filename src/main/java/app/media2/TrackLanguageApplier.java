/*
 * Sets the track language on a platform TrackChangeEvent builder.
 */
package app.media2;

import android.media.metrics.TrackChangeEvent;

public final class TrackLanguageApplier {
    public static void applyLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }
}
