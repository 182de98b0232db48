/*
 * Checked exception with constructors for no detail, a message, or a cause.
 */
package fenririo;

public final class PerfException extends Exception {

    public PerfException () {

    }
    public PerfException(String message) {
        super(message);
    }

    public PerfException(Throwable cause) {
        super(cause);
    }

}
