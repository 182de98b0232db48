/*
 * Exposes one shared preference store, named ThVideoPlayProgress, created once when the class
 * loads.
 */
package app.progress;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

public final class PlayProgressTags {
    public static final PreferenceStore progressTag = PreferenceStores.create("ThVideoPlayProgress");
}
