package com.applovin.impl;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ads.AdManager;
import app.ui.listener.OpenAdsListener;

import com.drasavik.common.ui.OpenAdsActivity;

/**
 * Runnable that dispatches on kind. 2: the "loading sponsor content" dialog has shown for a while,
 * so it closes and the interstitial shows.
 */
public final class yb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public yb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        OpenAdsActivity activity = (OpenAdsActivity) target;
        if (activity.isFinishing()) {
            return;
        }
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("loading_sponsor_content");
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
        AdManager.getInstance().showInterstitialAd(activity, activity.adScene, new OpenAdsListener(activity));
    }
}
