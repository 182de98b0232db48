package app.detect;

/**
 * The name the script bridge's parser uses for a detected page; the same thing as ActionItem.
 */
public class MediaInfo extends ActionItem {
}
