package app.text;

/**
 * A text followed by a number: concat(404, "Unexpected HTTP response code: ") gives
 * "Unexpected HTTP response code: 404"; format(2, "WebView") gives "WebView2".
 */
public final class StringFormat {

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
