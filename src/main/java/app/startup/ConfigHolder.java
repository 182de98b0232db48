package app.startup;

import app.config.AppConfig;

/**
 * Wrapper holding an {@link AppConfig}.
 */
public final class ConfigHolder {

    public final AppConfig config;

    /**
     * Keeps the given reference as is, with no copy and no null check.
     */
    public ConfigHolder(AppConfig config) {
        this.config = config;
    }
}
