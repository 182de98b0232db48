/*
 * Holds one shared default error value, created once when the class loads.
 */
package media.session;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final m1.b_2 DEFAULT_ERROR = new m1.b_2(1008);
}
