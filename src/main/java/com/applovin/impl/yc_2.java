package com.applovin.impl;

import app.download.CountDownTask;
import app.download.DatabaseProvider;

/**
 * Background work of the download retry timer, chosen by kind. 2: a failed task whose retry
 * countdown has run out is started again where it stopped.
 */
public final class yc_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public yc_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        CountDownTask task = (CountDownTask) target;
        DatabaseProvider.getInstance(task.controller.context).requestTaskInfo((Long) value, null);
    }
}
