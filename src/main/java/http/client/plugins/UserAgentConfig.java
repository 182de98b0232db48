/*
 * Mutable user-agent string holder defaulting to "Ktor http-client"; the int constructor ignores
 * its argument.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;

public final class UserAgentConfig {

    @NotNull
    public String userAgent = "Ktor http-client";

    public UserAgentConfig() {
        this(0);
    }

    public UserAgentConfig(int i) {
    }
}
