/*
 * Mutable holder of two lists, hooks and handlers, plus an enabled flag that starts true.
 */
package http.client.plugins;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class HookRegistry {

    @NotNull
    public final ArrayList hooks = new ArrayList();

    @NotNull
    public final ArrayList handlers = new ArrayList();
    public boolean enabled = true;
}
