/*
 * JSON-backed model whose categories list of TagsModel entries is filled by populateFrom, or left
 * unset by the no-argument constructor.
 */
package ads.openrtb;

import java.util.List;

import org.json.JSONObject;

import app.jsonmodel.JsonKey;
import app.jsonmodel.JsonModel;

public class CategoryModel extends JsonModel {

@JsonKey
public List<TagsModel> categories;

public CategoryModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
        }
public CategoryModel() {
        }
}
