package com.applovin.impl.sdk.ad;

import app.ui.dialog.BottomMenuDialog;
import app.ui2.OptionAdapter;

/**
 * Option listener that dispatches on kind. 2: the browser's long-press menu opens the pressed link
 * in a new tab.
 */
public final class h_2 implements OptionAdapter.OptionClickListener {
    public final BottomMenuDialog dialog;
    public final int kind;

    public h_2(BottomMenuDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        j_2.openInNewTab(dialog, dialog.contentUrl);
        dialog.dismissAllowingStateLoss();
    }
}
