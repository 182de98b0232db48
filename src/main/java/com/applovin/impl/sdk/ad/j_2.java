package com.applovin.impl.sdk.ad;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.browser.WebBrowserFragment;
import app.browser.WebBrowserFragment2;
import app.controller.WebBrowserTabController;
import app.ui.dialog.BottomMenuDialog;
import app.ui2.OptionAdapter;

/**
 * Option listener that dispatches on kind. 1: the browser's long-press menu opens the pressed
 * image in a new tab.
 */
public final class j_2 implements OptionAdapter.OptionClickListener {
    public final BottomMenuDialog dialog;
    public final int kind;

    public j_2(BottomMenuDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        openInNewTab(dialog, dialog.imageUrl);
        dialog.dismissAllowingStateLoss();
    }

    /** Opens the url in a new tab of the browser that shows the menu, the page's tab as its opener. */
    public static void openInNewTab(BottomMenuDialog dialog, String url) {
        Fragment page = dialog.getParentFragment();
        if (TextUtils.isEmpty(url) || !(page instanceof WebBrowserFragment2)
                || !(page.getParentFragment() instanceof WebBrowserFragment)) {
            return;
        }
        long tabId = WebBrowserTabController.getInstance(page.requireContext())
                .insertTab(((WebBrowserFragment2) page).tabId);
        ((WebBrowserFragment) page.getParentFragment()).navigate(tabId, url);
    }
}
