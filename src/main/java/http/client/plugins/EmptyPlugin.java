/*
 * Final class with no fields or methods beyond the default constructor.
 */
package http.client.plugins;

public final class EmptyPlugin {
}
