/*
 * Implements OpenHelper and DatabaseHandle. getDelegate returns null, and every other method
 * executes throw null, which raises a NullPointerException, so no call here reaches a database.
 */
package app.db;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.database.DatabaseHandle;

import app.sqlite.OpenHelper;
import app.sqlite.WritableDatabase;

public final class DbOpenHelper implements OpenHelper, DatabaseHandle {
    @Override
    @NotNull
    public final OpenHelper getDelegate() {
        return null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    @Nullable
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    @NotNull
    public final WritableDatabase getWritableDatabase() {
        throw null;
    }
}
