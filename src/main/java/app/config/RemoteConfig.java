package app.config;

import app.module.AppContext;
import app.module.Logger;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigSection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The values the remote config delivered, keyed "namespace_Key" (as "vd_NewGuide",
 * "ads_BenchAdConfig"; an empty namespace leaves the key alone). Until a fetch delivers values
 * (update), and for any key it lacks, each getter answers the caller's default.
 */
public class RemoteConfig {
    public static final Logger LOG = new Logger("RemoteConfig");
    public static final Logger log = LOG;
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    /** Whether a fetch has delivered the config. */
    public volatile boolean ready;
    /** The feedback page the remote config names, if any. */
    public String feedbackUrl;
    private volatile JSONObject values = new JSONObject();
    private final List<Listener> subscribers = new CopyOnWriteArrayList<>();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    /** Hears each delivery of new values. */
    public abstract static class Listener {
        public abstract void onConfigUpdated();
    }

    /** Hears that the config became ready. */
    public interface ConfigListener {
        void onReady();
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public static RemoteConfig getConfig() {
        return INSTANCE;
    }

    public static RemoteConfig getSource() {
        return INSTANCE;
    }

    public static RemoteConfig getController() {
        return INSTANCE;
    }

    /** Takes the values a fetch delivered, becomes ready and tells the listeners on the main thread. */
    public void update(JSONObject fetched) {
        values = fetched != null ? fetched : new JSONObject();
        boolean becameReady = !ready;
        ready = true;
        LOG.info("Remote config updated, keys: " + values.length());
        AppContext.runOnUiThread(() -> {
            for (Listener subscriber : subscribers) {
                subscriber.onConfigUpdated();
            }
            if (becameReady) {
                for (ConfigListener listener : listeners) {
                    listener.onReady();
                }
            }
        });
    }

    public void subscribe(Listener listener) {
        subscribers.add(listener);
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    // Keys

    public String buildKey(String namespace, String key) {
        return namespace == null || namespace.isEmpty() ? key : namespace + "_" + key;
    }

    public String getValue(String namespace, String key) {
        return buildKey(namespace, key);
    }

    public String resolveKey(String key) {
        return key;
    }

    public String createKey(String key) {
        return key;
    }

    // Values

    public boolean getBoolean(String key, boolean defaultValue) {
        return values.optBoolean(key, defaultValue);
    }

    public boolean getBoolean(String namespace, String key, boolean defaultValue) {
        return getBoolean(buildKey(namespace, key), defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return values.has(key) ? values.optString(key, defaultValue) : defaultValue;
    }

    public long getLong(long defaultValue, String namespace, String key) {
        return values.optLong(buildKey(namespace, key), defaultValue);
    }

    /** The JSON array under the key as strings, or the default. */
    public String[] getStringArray(String key, String[] defaultValue) {
        JSONArray array = jsonArray(key);
        if (array == null) {
            return defaultValue;
        }
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.optString(i);
        }
        return strings;
    }

    public ConfigArray getArray(String key) {
        JSONArray array = jsonArray(key);
        return array == null ? null : new ConfigArray(array);
    }

    public ConfigObject getObject(String namespace, String key) {
        JSONObject object = jsonObject(buildKey(namespace, key));
        return object == null ? null : new ConfigObject(object);
    }

    /** The section under the key, empty when the config has none. */
    public ConfigSection getSection(String namespace, String key) {
        return new ConfigSection(jsonObject(buildKey(namespace, key)));
    }

    public ConfigNode getNode(String namespace, String key) {
        JSONObject object = jsonObject(buildKey(namespace, key));
        return object == null ? null : new ConfigNode(object);
    }

    public ConfigObject getConfigObject(UpdateConfigKey key) {
        JSONObject object = jsonObject(key.key);
        return object == null ? null : new ConfigObject(object);
    }

    /** A value kept as JSON text or as a JSON array, as an array; null for none. */
    private JSONArray jsonArray(String key) {
        Object value = values.opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (org.json.JSONException e) {
                LOG.warn("Not a JSON array: " + key, e);
            }
        }
        return null;
    }

    /** A value kept as JSON text or as a JSON object, as an object; null for none. */
    private JSONObject jsonObject(String key) {
        Object value = values.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (org.json.JSONException e) {
                LOG.warn("Not a JSON object: " + key, e);
            }
        }
        return null;
    }
}
