/*
 * Empty interface implemented by the send and receive phase marker classes.
 */
package http.client.plugins;

public interface PluginMarker {
}
