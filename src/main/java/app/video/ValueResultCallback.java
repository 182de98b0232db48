/*
 * Receives an untyped result value together with whether it was obtained.
 */
package app.video;

public interface ValueResultCallback<T> {
    void onResult(Object value, boolean success);
}
