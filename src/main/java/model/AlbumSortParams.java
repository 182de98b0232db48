package model;

import org.json.JSONException;
import org.json.JSONObject;

import app.module.Logger;

/**
 * How a list of downloaded files is shown: the display mode of the list (mode) and of the media
 * picker's filters, each stored as 0 normal grid, 1 large grid, 2 normal list or 3 small grid,
 * and the sort type. Kept as JSON in the "display_mode" setting and in each album's row.
 */
public class AlbumSortParams {

    public static final Logger LOG = new Logger("AlbumSortParams");

    public int mode = 2;
    public int allMode = 2;
    public int imageMode = 2;
    public int videoMode = 2;
    public int unreadMode = 2;
    public int sortType;

    /** Reads what serialize wrote; missing keys keep their values, broken JSON changes nothing. */
    public void parse(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            mode = object.optInt("mode", mode);
            allMode = object.optInt("all", allMode);
            imageMode = object.optInt("image", imageMode);
            videoMode = object.optInt("video", videoMode);
            unreadMode = object.optInt("unread", unreadMode);
            sortType = object.optInt("sort_type", sortType);
        } catch (JSONException e) {
            LOG.error("Bad display mode: " + json, e);
        }
    }

    public String serialize() {
        JSONObject object = new JSONObject();
        try {
            object.put("mode", mode);
            object.put("all", allMode);
            object.put("image", imageMode);
            object.put("video", videoMode);
            object.put("unread", unreadMode);
            object.put("sort_type", sortType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /** The serialized form of the default display modes. */
    public String getDefaultDisplayMode() {
        return new AlbumSortParams().serialize();
    }

    /** The sort type a query of these settings uses. */
    public int build() {
        return sortType;
    }
}
