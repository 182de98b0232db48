/*
 * Hands the pressed image's url, referrer and mime type to the hosting browser page's download,
 * with null last, then closes the menu.
 */
package com.applovin.impl.sdk.ad;

import androidx.fragment.app.Fragment;

import app.browser.WebBrowserFragment2;
import app.ui.dialog.BottomMenuDialog;
import app.ui2.OptionAdapter;

/** Option listener of the browser's long-press menu: downloads the pressed image. */
public final class k_2 implements OptionAdapter.OptionClickListener {
    public final BottomMenuDialog dialog;

    public k_2(BottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        Fragment page = dialog.getParentFragment();
        // Any other parent, or none, skips the download; the menu still closes.
        if (page instanceof WebBrowserFragment2) {
            WebBrowserFragment2.downloadMedia((WebBrowserFragment2) page, dialog.imageUrl, dialog.referrerUrl, dialog.mimeType, null);
        }
        dialog.dismissAllowingStateLoss();
    }
}
