package app.util2;

import java.util.HashMap;

/** Hands objects from one screen to the next under a key, in memory. */
public final class Cache {
    private static final Cache instance = new Cache();
    private final HashMap<String, Object> values = new HashMap<>();

    private Cache() {
    }

    public static Cache getInstance() {
        return instance;
    }

    public synchronized void put(Object value, String key) {
        values.put(key, value);
    }

    public void putPosition(long position, String key) {
        put(position, key);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
