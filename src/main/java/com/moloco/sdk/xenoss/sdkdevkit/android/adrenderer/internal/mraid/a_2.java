package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.browser.DownloadedTabFragment;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * A page under the downloaded tab asked to jump to the main page: the main screen selects its
 * first tab.
 */
public final class a_2 implements FragmentResultListener {
    public final DownloadedTabFragment fragment;

    public a_2(DownloadedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).selectTab(0);
        }
    }
}
