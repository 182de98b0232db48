/*
 * Factory whose create returns a new, empty LinkedHashSet on each call, so callers get separate
 * sets that keep insertion order.
 */
package ads.model;

import java.util.LinkedHashSet;

import factory.ObjectFactory;
import provider.ValueProvider;

public class ObservableSetFactory implements ObjectFactory, ValueProvider {

    @Override
    public Object create() {
        return new LinkedHashSet<>();
    }
}
