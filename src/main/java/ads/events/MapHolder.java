/*
 * Wraps a single raw HashMap, created empty with each instance.
 */
package ads.events;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap map;

    public MapHolder() {
        this.map = new HashMap();
    }
}
