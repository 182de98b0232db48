// Stand-in for the ad manager of the ad network bundled under com.belrivia.ng.sdk (not rebuilt):
// it only holds the map of pending ads, which stays empty because ads never load.
package core;

import ads.events.MapHolder;

public final class AdManager {
    private static final MapHolder MAP_HOLDER = new MapHolder();

    private AdManager() {
    }

    public static MapHolder getMapHolder() {
        return MAP_HOLDER;
    }
}
