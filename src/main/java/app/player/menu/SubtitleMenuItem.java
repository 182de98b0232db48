package app.player.menu;

/**
 * One row of the subtitle settings menu: its text, its icon (0 for none) and what a click does.
 */
public final class SubtitleMenuItem {
    /** What a click does; the menu's click handler switches on the ordinal, so the order stays. */
    public enum Type {
        Toggle, LocalFile, OnlineSearch, Sync, Style
    }

    public final String title;
    public final int iconResId;
    public final Type type;

    public SubtitleMenuItem(String title, int iconResId, Type type) {
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;
    }
}
