/*
 * Opens the WhatsApp media chooser from either an OpenAdsActivity or a DownloadFromAppFragment
 * host. If a document URI was saved earlier, the chooser opens on it. On newer Android versions
 * without one, a directory-permission dialog is shown with a fragment result listener attached. On
 * older versions, the chooser opens with no root. Each host-dependent step prefers the activity,
 * falls back to the fragment, and throws IllegalStateException when neither is set.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.browser.DownloadFromAppFragment;
import app.controller.AppSettings;
import app.media2.LogUtil;
import app.module.Logger;
import app.ui.dialog.RequestDirectoryPermissionDialogFragment;
import app.util2.ScreenUtils;

import com.google.ads.mediation.unity.i_2;
import com.google.ads.mediation.unity.j_2;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import social.media.downloader.video.picture.saver.R;

public final class OpenWhatsappDelegate {
    public static final Logger LOG = new Logger("OpenWhatsappDelegate");

    /**
     * Each constructor sets only one host and leaves the other null, and the host-dependent
     * methods branch on which one is set.
     */
    public OpenAdsActivity activity;
    public DownloadFromAppFragment fragment;
    /**
     * Set only by the activity constructor; it is null for a fragment host.
     */
    public final Object callbacks;

    public ActivityResultLauncher<Intent> requestLauncher;

    public OpenWhatsappDelegate(OpenAdsActivity activity, Object callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    public OpenWhatsappDelegate(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
        this.callbacks = null;
    }

    /**
     * For a fragment host this is the fragment's context, which can be null once the fragment is
     * detached.
     */
    public Context getContext() {
        if (activity != null) {
            return activity;
        } else if (fragment != null) {
            return fragment.getContext();
        } else {
            throw new IllegalStateException("Both mActivity and mFragment is null");
        }
    }

    /**
     * registerForActivityResult must run before the host reaches the started state, so this
     * belongs in the host's creation path; j_2 is passed as the result callback for
     * requestLauncher.
     */
    public void registerResultLauncher() {
        j_2 resultCallback = new j_2(this);
        if (activity != null) {
            requestLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallback);
        } else if (fragment != null) {
            requestLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallback);
        } else {
            throw new IllegalStateException("Both mActivity and mFragment is null");
        }
    }

    public void onWhatsappDownloadClick() {
        final Context ctx = getContext();
        // The saved URI string, null when none was stored, chooses the branch; when present it is
        // parsed back into a Uri and passed as the data_root_file extra.
        String url = AppSettings.prefs.getString(ctx, "granted_whatsapp_document_file_uri", null);
        LogUtil.log("onWhatsappBatchDownloadClick url = ", url, LOG);
        if (url != null) {
            Context context = getContext();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(context, ChooseWhatsAppMediaItemsActivity.class);
            intent.putExtra("data_root_file", uri);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!ScreenUtils.isPackageInstalled(getContext(), "com.whatsapp")) {
                Toast.makeText(getContext(), getContext().getString(R.string.whatsapp_not_installed), Toast.LENGTH_LONG).show();
                return;

            }
            final RequestDirectoryPermissionDialogFragment dialogFragment = new RequestDirectoryPermissionDialogFragment();
            i_2 resultListener = new i_2(this, 3);

            // The hosts are read once, so registering the listener and showing the dialog both use
            // the same host.
            OpenAdsActivity ac = activity;
            DownloadFromAppFragment f = fragment;
            // Register for the dialog's result before showing it.
            if (ac != null)
                ac.getSupportFragmentManager().setFragmentResultListener("request_key", ac, resultListener);
            else if (f != null)
                f.getChildFragmentManager().setFragmentResultListener("request_key", f, resultListener);
            else
                throw new IllegalStateException("Both mActivity and mFragment is null");

            if (ac != null)
                ac.showDialogFragment(dialogFragment, "RequestSpecialDirectoryPermissionDialogFragment");
            else if (f != null)
                f.showDialog(dialogFragment, "RequestSpecialDirectoryPermissionDialogFragment");
            else
                throw new IllegalStateException("Both mActivity and mFragment is null");
        } else {
            // At Q and below, the chooser starts without a data_root_file extra.
            Intent intent = new Intent(getContext(), ChooseWhatsAppMediaItemsActivity.class);
            getContext().startActivity(intent);
        }
    }
}
