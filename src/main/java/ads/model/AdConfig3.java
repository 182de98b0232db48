/*
 * Carries a named map of ad parameters that is either built from one key and value or filled from
 * a JSON object through populateFrom, with both fields marked @JsonKey for that mapping; getParam
 * reads one entry back as a string.
 */
package ads.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import app.jsonmodel.JsonKey;
import app.jsonmodel.JsonModel;

public class AdConfig3 extends JsonModel implements Serializable {
	
	@JsonKey
	public String name;
	@JsonKey
	public HashMap params;

	public AdConfig3() {
	}
	
	public AdConfig3(String formatId, String name, String paramValue) {
		this.params = new HashMap();
		this.params.put(formatId, paramValue);
		this.name = name;
	}
	
	public AdConfig3(JSONObject paramJSONObject) throws Exception {
		populateFrom(paramJSONObject);
	}
	
	/**
	 * Returns null when params is null or lacks the key, because casting null to String gives
	 * null. Returns the stored value when it is a String, and an empty string when it is another
	 * type, since the failed cast is caught.
	 */
	public final String getParam(String vendor) {
		Object obj = null;
      	if(this.params != null && this.params.containsKey(vendor)){
      		obj = this.params.get(vendor);
      	}
      	String result = "";
      	try {
          result = (String) obj;
      	} catch (ClassCastException e) {
      		
      	}
		return result;
	}
}
