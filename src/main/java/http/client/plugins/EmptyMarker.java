/*
 * Final class with no members, usable only as a type.
 */
package http.client.plugins;

public final class EmptyMarker {
}
