package app.text;

public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    /** The message so far with the label and the error code added, as "...\nerrorCode:3". */
    public static String format(int errorCode, String label, StringBuilder message) {
        return message.append(label).append(errorCode).toString();
    }
}
