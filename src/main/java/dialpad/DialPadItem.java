package dialpad;

/**
 * One key of the passcode dial pad: a title (the digit) and subtitle, or an icon. Code -1 marks an
 * empty key that takes no clicks.
 */
public final class DialPadItem {
    public String title;
    public String subtitle;
    public int code;
    public int iconRes;
    /** Whether the icon takes the pad's text colour. */
    public boolean tinted = true;
}
