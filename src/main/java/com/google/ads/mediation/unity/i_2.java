package com.google.ads.mediation.unity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.MainActivity;

import app.browser.DownloadedTabFragment;
import app.ui.listener.OpenWhatsappDelegate;

/**
 * Fragment results, told apart by kind. Kind 1: the downloaded list entered or left edit mode,
 * so the main screen hides or shows its tabs. Kind 3: the user agreed to give the app WhatsApp's
 * media folder, so the system folder picker opens there (a cancel does nothing).
 */
public final class i_2 implements FragmentResultListener {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (kind == 1) {
            DownloadedTabFragment fragment = (DownloadedTabFragment) target;
            if (fragment.getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) fragment.getActivity();
                if (result.getBoolean("fragment_result_bundle_key_change_edit_mode", false)) {
                    activity.hideTips();
                } else {
                    activity.showTabViews();
                }
            }
        } else if (kind == 3 && !result.getBoolean("is_cancelled", false)) {
            OpenWhatsappDelegate delegate = (OpenWhatsappDelegate) target;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(
                        "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia"));
            }
            delegate.requestLauncher.launch(intent);
        }
    }
}
