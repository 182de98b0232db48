package app.remoteconfig;

import org.json.JSONArray;

/** A JSON array of the remote config. */
public class ConfigArray extends ConfigValues {
    public ConfigArray(JSONArray array) {
        super(array);
    }

    public int length() {
        return array.length();
    }
}
