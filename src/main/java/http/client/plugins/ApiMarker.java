/*
 * Empty class whose only content is its annotation.
 */
package http.client.plugins;

@m50.d_2
public final class ApiMarker {
}
