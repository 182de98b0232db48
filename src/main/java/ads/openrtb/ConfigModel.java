/*
 * JSON-backed model whose constructor fills fields through populateFrom, or starts empty.
 */
package ads.openrtb;

import org.json.JSONObject;

import app.jsonmodel.JsonModel;

public class ConfigModel extends JsonModel {

public ConfigModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
        }
public ConfigModel() {
        }
}
