/*
 * Holds one static logger named for Ktor's default transformers.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;

public final class DefaultTransformersLogs {

    @NotNull
    public static final f90.b_2 LOGGER = f90.d_2.b("io.ktor.client.plugins.defaultTransformers");
}
