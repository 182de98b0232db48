package app.config;

/** The running app's version code and the colours the update dialog is drawn in. */
public final class AppVersion {
    public int versionCode;
    public int textColor;
    public int dotColor;
}
