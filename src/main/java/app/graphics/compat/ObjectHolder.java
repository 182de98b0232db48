/*
 * Holds a single HeldObject, created with the holder and never replaced.
 */
package app.graphics.compat;

import org.jetbrains.annotations.NotNull;

public final class ObjectHolder {
    @NotNull
    public final HeldObject value = new HeldObject();
}
