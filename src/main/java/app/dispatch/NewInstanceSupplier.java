package app.dispatch;

import app.common.Supplier;

// Supplies a new factory instance created through the class's no-arg constructor.
public final class NewInstanceSupplier implements Supplier {

    public final Class<?> type;

    public NewInstanceSupplier(Class<?> type) {
        this.type = type;
    }

    @Override
    public Object get() {
        try {
            // Needs a public no-argument constructor. The cast to PlaybackSource.Factory is
            // checked here too.
            return (PlaybackSource.Factory) type.getConstructor().newInstance();
        } catch (Exception e) {
            // Reflection failures and a failed cast come out as IllegalStateException with the
            // cause kept.
            throw new IllegalStateException(e);
        }
    }
}
