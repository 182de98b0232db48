package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/** A part of the remote config: a JSON object (json) or a JSON array (array), read with defaults. */
public class ConfigValues {
    public final JSONObject json;
    public final JSONArray array;
    public final Reader reader = new Reader();

    /** Reads typed values of a JSON object, with the default for a missing or mistyped one. */
    public static final class Reader {
        public long getLong(JSONObject json, String key, long defaultValue) {
            return json == null ? defaultValue : json.optLong(key, defaultValue);
        }

        public int getInt(JSONObject json, String key, int defaultValue) {
            return json == null ? defaultValue : json.optInt(key, defaultValue);
        }

        /** The raw value under the key, or null. */
        public Object getValue(String key, JSONObject json) {
            return json == null ? null : json.opt(key);
        }

        public final Converter converter = new Converter();
    }

    /** Turns JSON values into Java ones. */
    public static final class Converter {
        /** The array's items as strings, or the default for a null array. */
        public String[] toStringArray(JSONArray array, String[] defaultValue) {
            if (array == null) {
                return defaultValue;
            }
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.optString(i);
            }
            return strings;
        }
    }

    public ConfigValues(JSONObject json) {
        this(json, null);
    }

    public ConfigValues(JSONArray array) {
        this(null, array);
    }

    private ConfigValues(JSONObject json, JSONArray array) {
        this.json = json != null ? json : new JSONObject();
        this.array = array != null ? array : new JSONArray();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    /** The array item at the index as text, or null. */
    public String getString(int index) {
        return array.isNull(index) ? null : array.optString(index, null);
    }

    /** The JSON array under the key, or null. */
    public ConfigArray getArray(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? null : new ConfigArray(value);
    }

    /** The JSON array under the key as values, or null. */
    public ConfigValues getValues(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? null : new ConfigValues(value);
    }

    @Override
    public String toString() {
        return array.length() > 0 ? array.toString() : json.toString();
    }
}
