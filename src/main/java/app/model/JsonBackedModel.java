/*
 * A model whose fields are either filled from a JSONObject through the inherited populateFrom or
 * left at their defaults.
 */
package app.model;

import app.jsonmodel.JsonModel;

import org.json.JSONObject;

public class JsonBackedModel extends JsonModel {
    public JsonBackedModel(JSONObject json) throws Exception {
        populateFrom(json);
    }

    public JsonBackedModel() {

    }
}
