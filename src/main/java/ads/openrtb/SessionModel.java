/*
 * JSON-backed model whose constructor fills fields through populateFrom, or starts empty.
 */
package ads.openrtb;

import org.json.JSONObject;

import app.jsonmodel.JsonModel;

public class SessionModel extends JsonModel {

public SessionModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
        }
public SessionModel() {
        }
}
