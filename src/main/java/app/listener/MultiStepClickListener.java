package app.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.browser.WebBrowserFragment2;

/**
 * Click listener that dispatches on kind. 0: the main screen's download prompt is acknowledged
 * and closes. 1: the TikTok desktop alert switches its browser page to desktop mode and closes.
 */
public final class MultiStepClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiStepClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DialogFragment dialog = (DialogFragment) target;
        if (kind == 1) {
            Fragment parent = dialog.getParentFragment();
            if (parent instanceof WebBrowserFragment2 && !parent.isDetached()) {
                WebBrowserFragment2 page = (WebBrowserFragment2) parent;
                page.setDesktopMode(page.webView, true, true);
            }
        }
        dialog.dismiss();
    }
}
