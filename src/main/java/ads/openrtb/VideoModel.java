/*
 * AdRequest2 subtype built from JSON through the inherited populateFrom, or created empty.
 */
package ads.openrtb;

import org.json.JSONObject;

import ads.model.AdRequest2;

public class VideoModel extends AdRequest2 {

public VideoModel(JSONObject jsonObject) throws Exception {
        populateFrom(jsonObject);
        }
public VideoModel() {
        }
}
