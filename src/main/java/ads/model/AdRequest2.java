/*
 * Mutable request record with an id, type, item list and an enabled flag that starts false.
 * addListener appends models to a copy-on-write list, which can be iterated while others add to
 * it.
 */
package ads.model;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.jsonmodel.JsonModel;
import app.model.ModelBase;

public class AdRequest2 extends JsonModel {
	public AdRequest2() {
	}

	public Boolean enabled = Boolean.FALSE;
	public String id;
	public ArrayList items;
	public String type;
	public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

	final public void addListener(ModelBase mModel) {
		this.listeners.add(mModel);
	}
}
