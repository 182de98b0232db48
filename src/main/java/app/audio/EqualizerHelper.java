/*
 * Keeps an Equalizer and a PresetReverb on one audio session and drives them from saved settings.
 * attachAudioSession creates both effects for a new session and calls apply, which reads the
 * on/off switch, preset and reverb mode from AppPreferences each time. Each setter writes its
 * setting first and then calls apply, so the live effects follow the stored values. Custom band
 * levels are stored per band and clamped to the device's range only when applied.
 */
package app.audio;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import androidx.annotation.Nullable;

import app.module.Logger;
import app.settings.AppPreferences;
import model.EqualizerPreset;

import java.util.ArrayList;

/**
 * The player's sound effects on the audio session of the video that plays: an equalizer with
 * presets or the user's own band levels, and a preset reverb. The choices are kept in the player
 * settings and applied again to each new session.
 */
public final class EqualizerHelper {
    public final Logger log = new Logger("EqualizerHelper");
    public final Context context;
    @Nullable
    public Equalizer equalizer;
    @Nullable
    public BassBoost bassBoost;
    @Nullable
    public Virtualizer virtualizer;
    @Nullable
    public LoudnessEnhancer loudnessEnhancer;
    @Nullable
    public PresetReverb reverb;
    public int sessionId;
    /**
     * The levels last passed to applyLevels, recorded even when no equalizer is attached.
     */
    public final ArrayList<Integer> bandLevels = new ArrayList<>();

    public EqualizerHelper(Context context) {
        // Only the application context is kept, not the context the caller passed in.
        this.context = context.getApplicationContext();
    }

    public static EqualizerHelper create(Context context) {
        return new EqualizerHelper(context);
    }

    public boolean isEnabled() {
        return AppPreferences.CONFIG.getBoolean(context, "equalizer_enabled", false);
    }

    public EqualizerPreset getPreset() {
        int ordinal = AppPreferences.CONFIG.getInt(context, EqualizerPreset.NORMAL.ordinal(), "equalizer_preset");
        EqualizerPreset[] presets = EqualizerPreset.values();
        // Presets are saved by ordinal, so reordering the enum changes what saved values mean; a
        // stored value outside the enum falls back to NORMAL.
        return ordinal >= 0 && ordinal < presets.length ? presets[ordinal] : EqualizerPreset.NORMAL;
    }

    public ReverbMode getReverb() {
        int ordinal = AppPreferences.CONFIG.getInt(context, ReverbMode.NONE.ordinal(), "equalizer_reverb");
        ReverbMode[] modes = ReverbMode.values();
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : ReverbMode.NONE;
    }

    /** Puts the effects on a new audio session and applies the saved choices to it. */
    public void attachAudioSession(int sessionId) {
        // Session 0 is ignored, and the session already attached is not attached again.
        if (sessionId == 0 || sessionId == this.sessionId) {
            return;
        }
        // The previous session's effects are freed before new ones replace them.
        release();
        this.sessionId = sessionId;
        try {
            equalizer = new Equalizer(0, sessionId);
            reverb = new PresetReverb(0, sessionId);
            apply();
        } catch (RuntimeException e) {
            // If the effects cannot be created, both are freed and left null, so apply and
            // applyLevels skip them; sessionId stays set, so another call with the same id returns
            // early.
            log.error("Cannot attach the equalizer to session " + sessionId, e);
            if (equalizer != null) {
                equalizer.release();
            }
            if (reverb != null) {
                reverb.release();
            }
            equalizer = null;
            reverb = null;
        }
    }

    public void apply() {
        if (equalizer != null) {
            equalizer.setEnabled(isEnabled());
            applyLevels(getPreset() == EqualizerPreset.CUSTOM ? customLevels() : getPreset().levels);
        }
        if (reverb != null) {
            ReverbMode mode = getReverb();
            reverb.setPreset(mode.preset);
            // The reverb plays only while the master switch is on and a mode other than NONE is
            // chosen; the preset is set either way.
            reverb.setEnabled(isEnabled() && mode != ReverbMode.NONE);
        }
    }

    public void setEnabled(boolean enabled) {
        AppPreferences.CONFIG.putBoolean(context, "equalizer_enabled", enabled);
        apply();
    }

    public void setPreset(EqualizerPreset preset) {
        AppPreferences.CONFIG.putInt(context, preset.ordinal(), "equalizer_preset");
        apply();
    }

    public void setReverb(ReverbMode mode) {
        AppPreferences.CONFIG.putInt(context, mode.ordinal(), "equalizer_reverb");
        apply();
    }

    /** The user's own level of a band, which also makes the preset CUSTOM. */
    public void setBandLevel(int band, int level) {
        int[] levels = customLevels();
        if (band >= 0 && band < levels.length) {
            levels[band] = level;
            AppPreferences.CONFIG.putInt(context, level, "equalizer_band_" + band);
        }
        // Any band change switches the preset to CUSTOM, even one whose band is out of range and
        // stores nothing.
        AppPreferences.CONFIG.putInt(context, EqualizerPreset.CUSTOM.ordinal(), "equalizer_preset");
        apply();
    }

    public int[] customLevels() {
        int[] levels = new int[5];
        for (int i = 0; i < levels.length; i++) {
            // Five bands are stored; a band never set reads as 0.
            levels[i] = AppPreferences.CONFIG.getInt(context, 0, "equalizer_band_" + i);
        }
        return levels;
    }

    public void applyLevels(int[] levels) {
        bandLevels.clear();
        for (int level : levels) {
            bandLevels.add(level);
        }
        Equalizer eq = equalizer;
        if (eq == null) {
            return;
        }
        short bands = eq.getNumberOfBands();
        short[] range = eq.getBandLevelRange();
        // Only bands present both on the device and in levels are set; extra entries on either
        // side are left alone.
        for (short i = 0; i < bands && i < levels.length; i++) {
            // Each level is clamped to the device range; for example, 2000 with a range of -1500
            // to 1500 is set as 1500.
            eq.setBandLevel(i, (short) Math.max(range[0], Math.min(range[1], levels[i])));
        }
    }

    public void release() {
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (reverb != null) {
            reverb.release();
            reverb = null;
        }
        // Clearing sessionId lets the next attachAudioSession go ahead for any nonzero session,
        // including the one just released.
        sessionId = 0;
    }
}
