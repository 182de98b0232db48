/*
 * Callback whose behaviour is fixed by the constructor used. The no-argument constructor sets kind
 * 0, so invoke returns Pe.f. The WorkDatabase_Impl constructor sets kind 1, so each invoke returns
 * a new EmptyDao, and the database passed in is not kept.
 */
package app.callbacks;

import androidx.work.impl.WorkDatabase_Impl;

import app.functions.Callback;

import com.inmobi.media.Pe;

import db.dao.EmptyDao;

public final class ServiceSupplier implements Callback {
    public final int kind;

    public ServiceSupplier() {
        this.kind = 0;
    }

    public ServiceSupplier(WorkDatabase_Impl workDatabase) {
        this.kind = 1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Pe.f();
            default:
                return new EmptyDao();
        }
    }
}
