/*
 * Value key over a name, a max and a current level. equals always compares name and current, and
 * compares max too only when both sides have a non-negative max, so a negative max matches any
 * max; hashCode leaves max out so that equal keys still hash alike.
 */
package media.volume;

import android.text.TextUtils;

import java.util.Objects;

public class RouteKey {

    public final String name;
    public final int max;
    public final int current;

    public RouteKey(String name, int max, int current) {
        this.name = name;
        this.max = max;
        this.current = current;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteKey)) {
            return false;
        }

        RouteKey other = (RouteKey) obj;
        // max is only compared when both sides are non-negative
        if (this.max >= 0 && other.max >= 0) {
            return TextUtils.equals(this.name, other.name)
                    && this.max == other.max
                    && this.current == other.current;
        }
        return TextUtils.equals(this.name, other.name) && this.current == other.current;
    }

    @Override
    public final int hashCode() {
        // max must stay out of the hash, because two keys with different max values can be equal.
        return Objects.hash(name, current);
    }
}
