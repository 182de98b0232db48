package com.ironsource;

import android.content.Context;

import cast.ResultCallback2;
import manager.BillingManager;

/**
 * Deferred task: kind 1 looks up a purchase's ids ahead of time (target the BillingManager,
 * argument the context); kind 2 hands a value to a result callback (target the callback, argument
 * the value).
 */
public final class vj_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public vj_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((BillingManager) target).fetch((Context) argument);
                return;
            default:
                ((ResultCallback2) target).onResult(argument);
        }
    }
}
