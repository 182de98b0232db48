package com.applovin.impl;

import android.content.Context;

import app.presenter.contract.FragmentContract;
import billing.BillingError;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;
import license.IabSkuLoadListener;

/**
 * Deferred task; kind picks the action and how owner and argument are cast. Kind 3: tells the
 * upgrade screen, if it is still there, that the store prices could not be loaded (owner the
 * IabSkuLoadListener, argument the BillingError). Kind 2 is ChooseWhatsAppMediaItemsPresenter's
 * background load of the media folder.
 */
public final class sa_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public sa_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                FragmentContract view = (FragmentContract) ((IabSkuLoadListener) owner).presenter.view;
                if (view != null) {
                    view.showSubtitleList((BillingError) argument);
                }
                return;
            case 2:
                ((ChooseWhatsAppMediaItemsPresenter) owner).loadMediaByDay((Context) argument);
                return;
            default:
                throw new IllegalStateException("No action of kind " + kind);
        }
    }
}
