package app.dispatch;

import app.common.Supplier;
import app.data.ByteSource;
import app.data.DefaultByteSource;

/** Supplies a {@link StreamSource.Factory} built from the factory and the loader's model. */
public final class ModelSupplier implements Supplier {

    public final ServiceFactory.Loader model;
    public final ByteSource.Factory factory;

    public ModelSupplier(ServiceFactory.Loader model, DefaultByteSource.Factory factory) {
        this.model = model;
        this.factory = factory;
    }

    @Override
    public Object get() {
        // Reads model.model on every get, so each factory uses the loader's current model.
        return new StreamSource.Factory(factory, model.model);
    }
}
