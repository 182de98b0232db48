package app.settings;

import android.content.Context;

import app.model.PlaySpeed;
import app.model.RepeatMode;
import app.prefs.PreferenceStore;

/**
 * The player's saved choices, read from the player's settings store; callers know the store under
 * several names.
 */
public final class AppPreferences {
    public static final PreferenceStore store = PlayerConfig.instance;
    public static final PreferenceStore config = store;
    public static final PreferenceStore CONFIG = store;
    public static final PreferenceStore PREFS = store;
    public static final PreferenceStore prefs = store;
    public static final PreferenceStore instance = store;

    private AppPreferences() {
    }

    /** The play speed last chosen, 1X until one is chosen. */
    public static PlaySpeed getPlaySpeed(Context context) {
        int code = store.getInt(context, PlaySpeed.SPEED_1X.code, "play_speed");
        for (PlaySpeed speed : PlaySpeed.values()) {
            if (speed.code == code) {
                return speed;
            }
        }
        return PlaySpeed.SPEED_1X;
    }

    /** The saved repeat mode, RepeatList until one is saved. */
    public static RepeatMode getRepeatMode(Context context) {
        int ordinal = store.getInt(context, RepeatMode.RepeatList.ordinal(), "repeat_mode");
        RepeatMode[] modes = RepeatMode.values();
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : RepeatMode.RepeatList;
    }
}
