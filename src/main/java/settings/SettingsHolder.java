/*
 * Holds one mutable enabled flag, which starts out false.
 */
package settings;

public final class SettingsHolder {

    public boolean enabled;

}
