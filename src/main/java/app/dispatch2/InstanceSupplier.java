/*
 * Adapts a fixed LoaderFactory to the Supplier interface: every get call returns the same object
 * given to the constructor, without creating anything.
 */
package app.dispatch2;

import app.video.LoaderFactory;
import base.Supplier;

public final class InstanceSupplier implements Supplier {
    public final LoaderFactory instance;

    public InstanceSupplier(LoaderFactory loaderFactory) {
        this.instance = loaderFactory;
    }

    @Override // base.Supplier
    public final Object get() {
        return this.instance;
    }
}
