package app.click;

import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.ui.dialog.AppNavigationDialog;

/**
 * Kind 1: the home tab's WhatsApp tile shows how to share into the app and its batch saver; like
 * Telegram's, it offers no in-app browser.
 */
public final class IndexedViewClickListener implements View.OnClickListener {
    public final DownloadFromAppFragment fragment;
    public final int kind;

    public IndexedViewClickListener(DownloadFromAppFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.showDialog(AppNavigationDialog.newInstance(6), "AppNavigationDialogFragment");
    }
}
