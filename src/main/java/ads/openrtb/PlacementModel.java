/*
 * JSON-backed model whose constructor fills fields through populateFrom, or starts empty with no
 * values.
 */
package ads.openrtb;

import org.json.JSONObject;

import app.jsonmodel.JsonModel;

public class PlacementModel extends JsonModel {

    public PlacementModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
    }
    public PlacementModel() {
    }
}
