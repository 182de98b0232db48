package dialpad;

/**
 * How the dial pad's keys look.
 */
public final class DialPadTheme {
    public int textColor;
    public String titleFont;
    public boolean showSubtitle;
    public int subtitleColor;
    public String subtitleFont;
    public int backgroundRes;
}
