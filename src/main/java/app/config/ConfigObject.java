package app.config;

import app.remoteconfig.ConfigValues;

import org.json.JSONObject;

/** A JSON object of the remote config. */
public class ConfigObject extends ConfigValues {
    public ConfigObject(JSONObject json) {
        super(json);
    }
}
