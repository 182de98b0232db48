/*
 * Implements OpenHelper and DatabaseHandle. The constructor and every method except getDelegate
 * execute throw null, raising a NullPointerException, and getDelegate returns null. As a result,
 * constructing this class always fails.
 */
package app.db;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.database.DatabaseHandle;

import app.sqlite.OpenHelper;
import app.sqlite.WritableDatabase;

public final class SyncDbOpenHelper implements OpenHelper, DatabaseHandle {
    public SyncDbOpenHelper() {
        throw null;
    }

    @Override
    @NotNull
    public final OpenHelper getDelegate() {
        return null;
    }

    @Override
    public final synchronized void close() {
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
