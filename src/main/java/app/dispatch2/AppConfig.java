package app.dispatch2;

import app.collect.Chunk;
import app.collect.FixedList;

public final class AppConfig {

    /**
     * Its static block runs once, on first use of ConfigInit, and PlatformDefaults.init runs
     * before the route builder.
     */
    public static final class ConfigInit {
        // Static setup performed when the class is first loaded
        static {
            PlatformDefaults.init();
            FixedList.ListItr emptyIterator = FixedList.EMPTY_ITR;
            RouteDiscoveryBuilders.newBuilder(Chunk.EMPTY).build();
        }
    }

    public static final class Marker {}
}
