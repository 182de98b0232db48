package app.account;

/**
 * A refusal from the verification server, with the error code it gave (-1 when there was none).
 */
public class VerificationException extends Exception {

    public int errorCode;

    public VerificationException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public VerificationException(Throwable cause) {
        super(cause);
        this.errorCode = -1;
    }
}
