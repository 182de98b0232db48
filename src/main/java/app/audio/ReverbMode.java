package app.audio;

import android.media.audiofx.PresetReverb;

/** The reverb choices of the equalizer panel, each a platform preset. */
public enum ReverbMode {
    NONE(PresetReverb.PRESET_NONE),
    SMALL_ROOM(PresetReverb.PRESET_SMALLROOM),
    MEDIUM_ROOM(PresetReverb.PRESET_MEDIUMROOM),
    LARGE_ROOM(PresetReverb.PRESET_LARGEROOM),
    MEDIUM_HALL(PresetReverb.PRESET_MEDIUMHALL),
    LARGE_HALL(PresetReverb.PRESET_LARGEHALL),
    PLATE(PresetReverb.PRESET_PLATE);

    public final short preset;

    ReverbMode(short preset) {
        this.preset = preset;
    }
}
