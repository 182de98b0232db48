package app.listener;

import android.view.View;

import app.browser.WebBrowserFragment2;

/**
 * Kind 1: the "switch" button of the browser's TikTok desktop-mode tip, which turns the tab back
 * to mobile mode and closes the tip.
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
        switch (kind) {
            case 1: {
                WebBrowserFragment2.TikTokDesktopAlertDialog dialog = (WebBrowserFragment2.TikTokDesktopAlertDialog) target;
                WebBrowserFragment2 parent = (WebBrowserFragment2) dialog.getParentFragment();
                // A missing or detached parent is not toggled; the tip closes either way.
                if (parent != null && !parent.isDetached()) {
                    parent.toggleDesktopMode(false);
                }
                dialog.dismiss();
                return;
            }
            default:
        }
    }
}
