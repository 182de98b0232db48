/*
 * Holds a single constant array of two integer values.
 */
package app.power;

public final class ThemeAttrs {
    public static final int[] BATTERY_OPTIMIZATION_MODE_WARNING_COLOR_ALERT_DARK = new int[]{2130968951, 2130968955};
}
