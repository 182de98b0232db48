/*
 * Memberless PluginMarker implementation, told apart from the send marker only by its type.
 */
package http.client.plugins;

public final class ReceivePhaseMarker implements PluginMarker {
}
