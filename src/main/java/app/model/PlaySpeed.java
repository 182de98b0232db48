package app.model;

/**
 * The play speeds the speed panel offers, in its order, with the label each shows.
 */
public enum PlaySpeed {
    SPEED_0_5X(0, 0.5f, "0.5X"),
    SPEED_0_75X(1, 0.75f, "0.75X"),
    SPEED_1X(2, 1.0f, "1X"),
    SPEED_1_25X(3, 1.25f, "1.25X"),
    SPEED_1_5X(4, 1.5f, "1.5X"),
    SPEED_2X(5, 2.0f, "2X"),
    SPEED_3X(6, 3.0f, "3X");

    /** What the settings store saves for the speed. */
    public final int code;
    public final float value;
    public final String label;

    PlaySpeed(int code, float value, String label) {
        this.code = code;
        this.value = value;
        this.label = label;
    }

    /** The speed with the given value, or SPEED_1X when none has it. */
    public static PlaySpeed fromValue(float value) {
        for (PlaySpeed speed : values()) {
            if (speed.value == value) {
                return speed;
            }
        }
        return SPEED_1X;
    }
}
