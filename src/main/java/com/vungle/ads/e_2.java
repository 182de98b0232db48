package com.vungle.ads;

import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.ui2.OptionAdapter;

/**
 * Click listener that dispatches on kind to one action on target. Kind 1: an option row of the
 * option list; kind 2: the home page's Instagram entry.
 */
public final class e_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // A row whose listener was never set does nothing.
                OptionAdapter.OptionClickListener listener = ((OptionAdapter.OptionItem) target).listener;
                if (listener != null) {
                    listener.onClick();
                }
                break;
            }
            case 2:
            default:
                ((DownloadFromAppFragment) target).showAppNavigationDialog(2, "request_key_instagram", "https://www.instagram.com/");
                break;
        }
    }
}
