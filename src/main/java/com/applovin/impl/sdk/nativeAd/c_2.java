package com.applovin.impl.sdk.nativeAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.browser.DownloadedListFragment;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * The downloaded list's answer to a sheet that asks to open a page ("url"): the main screen opens
 * it in the browser; an album or vault screen hands it back as "open_url" and closes.
 */
public final class c_2 implements FragmentResultListener {
    public final DownloadedListFragment fragment;

    public c_2(DownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        String url = result.getString("url");
        FragmentActivity activity = fragment.getActivity();
        if (url == null || activity == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openBrowserUrl(url);
        } else {
            Intent intent = new Intent();
            intent.putExtra("open_url", url);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
