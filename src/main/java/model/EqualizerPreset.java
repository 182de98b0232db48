package model;

/**
 * The equalizer's presets, in the order of the panel's tabs. Each built-in preset gives the level
 * of the five bands in millibels (60 Hz, 230 Hz, 910 Hz, 3.6 kHz, 14 kHz); CUSTOM keeps the user's.
 */
public enum EqualizerPreset {
    CUSTOM(0, 0, 0, 0, 0),
    NORMAL(300, 0, 0, 0, 300),
    CLASSICAL(500, 300, -200, 400, 400),
    DANCE(600, 0, 200, 400, 100),
    FLAT(0, 0, 0, 0, 0),
    FOLK(300, 0, 0, 200, -100),
    HEAVY_METAL(400, 100, 900, 300, 0),
    POP(-100, 200, 500, 100, -200),
    JAZZ(400, 200, -200, 200, 500),
    ROCK(500, 300, -100, 300, 500);

    public final int[] levels;

    EqualizerPreset(int... levels) {
        this.levels = levels;
    }
}
