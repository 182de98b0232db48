/*
 * Holds one static logger named for the Ktor default-request plugin.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;

public final class DefaultRequestLogs {

    @NotNull
    public static final f90.b_2 LOGGER = f90.d_2.b("io.ktor.client.plugins.DefaultRequest");
}
