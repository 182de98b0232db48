package app.remoteconfig;

import org.json.JSONObject;

/** A JSON object of the remote config, empty where the config has none. */
public class ConfigSection extends ConfigValues {
    public ConfigSection(JSONObject json) {
        super(json);
    }
}
