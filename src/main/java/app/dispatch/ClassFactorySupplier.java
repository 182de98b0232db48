package app.dispatch;

import app.common.Supplier;
import app.data.ByteSource;
import app.data.DefaultByteSource;

/**
 * Supplies the factory that {@link ServiceFactory#create} builds for the given class.
 */
public final class ClassFactorySupplier implements Supplier {

    /**
     * ServiceFactory.create is called on every get, with this class and factory.
     */
    public final Class<?> type;
    public final ByteSource.Factory factory;

    /**
     * Narrower factory type is taken here but stored as ByteSource.Factory.
     */
    public ClassFactorySupplier(Class<?> type, DefaultByteSource.Factory factory) {
        this.type = type;
        this.factory = factory;
    }

    @Override
    public Object get() {
        return ServiceFactory.create(type, factory);
    }
}
