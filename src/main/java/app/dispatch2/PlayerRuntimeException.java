/*
 * Unchecked exception whose only content is the message passed in.
 */
package app.dispatch2;

public final class PlayerRuntimeException extends RuntimeException {
    public PlayerRuntimeException(String message) {
        super(message);
    }


}
