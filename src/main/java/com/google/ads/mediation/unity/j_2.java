package com.google.ads.mediation.unity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;
import com.drasavik.main.ui.activity.MainActivity;

import app.browser.DownloadedTabFragment;
import app.controller.AppSettings;
import app.ui.listener.OpenWhatsappDelegate;

/**
 * As a fragment result listener: a page under the downloaded tab asked to open a web page, and the
 * main screen's browser opens it. As an activity result callback: the folder picker returned
 * WhatsApp's media folder, which is kept (with lasting read access) and opened in the chooser.
 */
public final class j_2 implements FragmentResultListener, ActivityResultCallback<ActivityResult> {
    public final Object target;

    public j_2(Object target) {
        this.target = target;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        DownloadedTabFragment fragment = (DownloadedTabFragment) target;
        String url = result.getString("fragment_result_bundle_key_start_open_browser");
        if (url != null && fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).openBrowserUrl(url);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != -1 || data == null || data.getData() == null) {
            return;
        }
        OpenWhatsappDelegate delegate = (OpenWhatsappDelegate) target;
        Context context = delegate.getContext();
        Uri uri = data.getData();
        context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppSettings.prefs.putString(context, "granted_whatsapp_document_file_uri", uri.toString());
        Intent intent = new Intent(context, ChooseWhatsAppMediaItemsActivity.class);
        intent.putExtra("data_root_file", uri);
        context.startActivity(intent);
    }
}
