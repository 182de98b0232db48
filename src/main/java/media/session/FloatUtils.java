/*
 * Rounds up with Math.ceil, e.g. 2.1f to 3.0f, then returns d60.a_2.b of that.
 */
package media.session;

public final class FloatUtils {
    public static final int ceilToInt(float value) {
        return d60.a_2.b((float) Math.ceil(value));
    }
}
