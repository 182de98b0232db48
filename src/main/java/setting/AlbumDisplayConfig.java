package setting;

import org.json.JSONException;
import org.json.JSONObject;

import app.module.Logger;

/**
 * The display modes of the album lists, stored as one JSON string: "album" for the unlocked
 * albums and "albumVault" for the vault's.
 */
public class AlbumDisplayConfig {
    public static final Logger LOG = new Logger("AlbumDisplayConfig");

    public int albumMode;
    public int vaultMode;

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("album", albumMode);
            object.put("albumVault", vaultMode);
        } catch (JSONException e) {
            LOG.error(null, e);
        }
        return object.toString();
    }
}
