/*
 * Unchecked error the event bus throws, such as when one subscriber is registered twice.
 */
package app.eventbus;

public class EventBusException extends RuntimeException {
    public EventBusException(String message) {
        super(message);
    }

    public EventBusException(String message, Throwable cause) {
        super(message, cause);
    }
}
