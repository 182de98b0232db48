package params;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the JSON texts that download tasks keep their request headers and referer candidates in.
 * Empty or broken text gives an empty result.
 */
public final class ParamUtils {
    /** The playlist engine's settings, shared with the engine (set at start). */
    public static engine.DownloadConfig downloadConfig;

    /**
     * {"referer":"https://a.example/"} gives the map referer -> https://a.example/.
     */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return new HashMap<>();
        }
        return map;
    }

    /**
     * ["https://a.example/","https://b.example/"] gives those two strings in order.
     */
    public static ArrayList<String> parseList(String json) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        return list;
    }

    /** Puts every entry of source (none when null) into target. */
    public static void putAll(Map<String, Object> target, @Nullable Map<String, ?> source) {
        if (source != null) {
            target.putAll(source);
        }
    }
}
