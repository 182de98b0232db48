package app.config;

/** Names the remote config entry that announces app updates. */
public final class UpdateConfigKey {
    public final String key = "com_AppUpdateNotify";
}
