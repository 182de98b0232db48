/*
 * Its one method, fail, always throws NullPointerException, because it throws null.
 */
package utils;

public final class PlaceholderHolder {
    public final void fail() {
        throw null;
    }
}
