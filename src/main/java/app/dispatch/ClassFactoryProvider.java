/*
 * Holds a class and a byte-source factory, and each get() call passes both to
 * ServiceFactory.create and returns its result, with no caching between calls.
 */
package app.dispatch;

import app.common.Supplier;
import app.data.ByteSource;
import app.data.DefaultByteSource;

public final class ClassFactoryProvider implements Supplier {

    public final Class<?> type;
    public final ByteSource.Factory factory;

    public ClassFactoryProvider(Class<?> type, DefaultByteSource.Factory factory) {
        this.type = type;
        this.factory = factory;
    }

    @Override
    public Object get() {
        return ServiceFactory.create(type, factory);
    }
}
