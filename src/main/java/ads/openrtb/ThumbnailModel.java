/*
 * JSON-backed model whose constructor fills fields through populateFrom, or starts empty with no
 * values.
 */
package ads.openrtb;

import org.json.JSONObject;

import app.jsonmodel.JsonModel;

public class ThumbnailModel extends JsonModel {

public ThumbnailModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
        }
public ThumbnailModel() {
        }
}
