package app.settings;

import app.player.PlayerLogCallback;
import app.prefs.PreferenceStore;

/**
 * The player's settings store, with the hooks a host app may hand the player: a log callback for
 * the online subtitle source, a locale provider for the subtitle language and an image loader for
 * thumbnails. Unset hooks are null and the player falls back to its own behaviour.
 */
public final class PlayerConfig extends PreferenceStore {
    public static final PlayerConfig instance = new PlayerConfig();
    public static final PlayerConfig INSTANCE = instance;

    public PlayerLogCallback logCallback;
    public Object localeProvider;
    public Object imageLoader;

    private PlayerConfig() {
        super("th_video_player");
    }
}
