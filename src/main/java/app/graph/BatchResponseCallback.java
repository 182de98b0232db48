/*
 * Holds a list of batch entries and, when the callback fires with a response whose JSON reports
 * success, passes each entry's payload to ResponseHelper.handle in list order.
 */
package app.graph;

import com.facebook.GraphRequest;
import com.facebook.g_2;

import java.util.ArrayList;

import response.ResponseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class BatchResponseCallback implements GraphRequest.b_2 {

	public final ArrayList responses;

	public BatchResponseCallback(ArrayList arrayList) {
		responses = arrayList;
	}

	@Override
	public final void b(g_2 response) {
		ArrayList responses2 = responses;
		try {
			// Only handle the entries when the request had no error and reported success
			if (response.c == null) {
				JSONObject json = response.d;
				// A missing or non-boolean success key throws JSONException, which is swallowed,
				// so no entry is handled.
				if (json != null && json.getBoolean("success")) {
					for (Object obj : responses2) {
						ResponseHelper.handle(((BatchEntry) obj).payload);
					}
				}
			}
		} catch (JSONException ignored) {
		}
	}

}
