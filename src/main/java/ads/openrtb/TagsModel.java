/*
 * JSON-backed model holding a list of tag strings, filled by populateFrom or left unset by the
 * no-argument constructor.
 */
package ads.openrtb;

import java.util.List;

import org.json.JSONObject;

import app.jsonmodel.JsonKey;
import app.jsonmodel.JsonModel;

public class TagsModel extends JsonModel {

    @JsonKey
    public List<String> tags;

    public TagsModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
    }

    public TagsModel() {}
}
