package app.config;

import app.remoteconfig.ConfigValues;

import org.json.JSONObject;

/** A JSON object of the remote config with nested objects. */
public class ConfigNode extends ConfigValues {
    public ConfigNode(JSONObject json) {
        super(json);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /** The object under the key, or null. */
    public ConfigNode getNode(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new ConfigNode(value);
    }

    public ConfigNode getChild(String key) {
        return getNode(key);
    }
}
