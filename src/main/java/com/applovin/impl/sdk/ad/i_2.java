/*
 * Puts the dialog's contentUrl on the system clipboard as plain text labelled "url", confirms with
 * a short toast, then closes the menu whether or not anything was copied.
 */
package com.applovin.impl.sdk.ad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.ui.dialog.BottomMenuDialog;
import app.ui2.OptionAdapter;

import social.media.downloader.video.picture.saver.R;

/**
 * Option listener that dispatches on kind. 2: the browser's long-press menu copies the pressed
 * link's address.
 */
public final class i_2 implements OptionAdapter.OptionClickListener {
    public final BottomMenuDialog dialog;
    public final int kind;

    public i_2(BottomMenuDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        Context context = dialog.getContext();
        // The context is null once the dialog is detached; then no copy or toast happens, but the
        // dismiss below still runs.
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", dialog.contentUrl));
            Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }
        // The state-loss variant avoids an exception if the host's state was already saved.
        dialog.dismissAllowingStateLoss();
    }
}
