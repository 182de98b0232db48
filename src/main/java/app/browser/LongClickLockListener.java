/*
 * On a long press, opens the fragment's bottom sheet, but only when the debug setting is on for
 * the fragment's context.
 */
package app.browser;

import android.view.View;

import app.controller.AppSettings;
import app.module.Logger;

public final class LongClickLockListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment fragment;

    public LongClickLockListener(DownloadFromAppFragment downloadFromAppFragment) {
        this.fragment = downloadFromAppFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Logger logger = DownloadFromAppFragment.log;
        if (!AppSettings.isDebugEnabled(this.fragment.getContext())) {
            // Returning false leaves the long press unconsumed, so the view's own long-press
            // handling goes on.
            return false;
        }
        this.fragment.showBottomSheet();
        return true;
    }
}
