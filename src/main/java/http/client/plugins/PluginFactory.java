/*
 * Contract for a plugin type: build one from a configuring callback, identify it by key, and
 * install it onto a client.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;

public interface PluginFactory<TConfig, TPlugin> {

    @NotNull
    TPlugin createPlugin(@NotNull b60.l_2<? super TConfig, m50.h0_2> configure);

    @NotNull
    a50.a_2<TPlugin> getKey();

    void installPlugin(@NotNull TPlugin plugin, @NotNull j40.c_2 client);
}
