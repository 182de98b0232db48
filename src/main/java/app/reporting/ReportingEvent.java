/*
 * Collects string parameters for a report in a JSON object and skips null or empty values.
 */
package app.reporting;

import android.text.TextUtils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportingEvent {
    public final JSONObject params = new JSONObject();

    public final synchronized void put(String key, String value) {
        try {
            if (TextUtils.isEmpty(value)) return;

            params.put(key, value);
        } catch (JSONException e) {
            Log.e("ReportingEvent", e.getMessage(), null);
        }
    }

}
