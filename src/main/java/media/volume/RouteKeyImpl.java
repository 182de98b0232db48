/*
 * Concrete RouteKey subclass that adds nothing beyond the parent constructor.
 */
package media.volume;

public final class RouteKeyImpl extends RouteKey {
    public RouteKeyImpl(String str, int i, int i2) {
        super(str, i, i2);
    }
}
