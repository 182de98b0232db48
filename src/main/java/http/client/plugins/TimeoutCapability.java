/*
 * Singleton capability key whose equality is by type alone: any two TimeoutCapability instances
 * are equal, so hashCode returns one fixed constant and toString one fixed label.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeoutCapability implements m40.j_2<p40.h1_2> {

    @NotNull
    public static final TimeoutCapability INSTANCE = new TimeoutCapability();

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeoutCapability)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The value must be the same for every instance, since equals treats all instances as
        // equal.
        return 2058496954;
    }

    @Override
    @NotNull
    public final String toString() {
        return "HttpTimeoutCapability";
    }
}
