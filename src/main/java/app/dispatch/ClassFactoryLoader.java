/*
 * Holds a class and a byte-source factory, and each get() call hands both to ServiceFactory.create
 * and returns whatever it builds, without caching the result.
 */
package app.dispatch;

import app.common.Supplier;
import app.data.ByteSource;
import app.data.DefaultByteSource;

public final class ClassFactoryLoader implements Supplier {

    public final Class<?> type;
    public final ByteSource.Factory factory;

    public ClassFactoryLoader(Class<?> type, DefaultByteSource.Factory factory) {
        this.type = type;
        this.factory = factory;
    }

    @Override
    public Object get() {
        return ServiceFactory.create(type, factory);
    }
}
