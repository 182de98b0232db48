/*
 * Holds one public, mutable AppConfig reference with no logic of its own.
 */
package config;

public final class ConfigHolder {

    public appconfig.AppConfig config;
}
