/*
 * IllegalStateException subtype that only passes its message to the parent.
 */
package http.client.plugins;

public final class IllegalPluginStateException extends IllegalStateException {
    public IllegalPluginStateException(String str) {
        super(str);
    }
}
