/*
 * JSON-backed response whose only constructor fills its fields via populateFrom and passes on any
 * exception it throws.
 */
package ads.model;

import org.json.JSONObject;

import app.jsonmodel.JsonModel;

public class AdResponse2 extends JsonModel {
	
	public AdResponse2(JSONObject json) throws Exception{
		populateFrom(json);
	}
	
	
}
