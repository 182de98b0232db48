package app.progress;

import app.config.PreferenceStore;
import app.config.PreferenceStoreFactory;

public final class PlayProgressTags {
    /**
     * One static instance, so every caller shares the same store.
     */
    public static final PreferenceStore progressTag = PreferenceStoreFactory.create("ThVideoPlayProgress");
}
