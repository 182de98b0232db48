package com.vungle.ads;

import android.content.Intent;
import android.view.View;

import app.browser.BrowserHomeFragment;
import app.browser.DownloadFromAppFragment;
import app.ui.dialog.OpenAppConfirmDialogFragment;
import app.ui2.BookmarksAdapter;

import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

/**
 * Click listener that dispatches on kind to one action on target. Kind 1: a bookmark row's check
 * box; kind 2: the home page's Facebook entry; kind 3: the browser home's "view guide" label;
 * kind 4: the open-app confirmation's cancel button.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // The check box flips the row's selection, as a long press does.
                BookmarksAdapter.BookmarkItemViewHolder holder = (BookmarksAdapter.BookmarkItemViewHolder) target;
                BookmarksAdapter adapter = holder.adapter;
                int position = holder.getContentPosition();
                if (adapter.isSelected(adapter.items.get(position).id)) {
                    adapter.deselect(position);
                } else {
                    adapter.select(position);
                }
                break;
            }
            case 2:
                ((DownloadFromAppFragment) target).showAppNavigationDialog(1, "request_key_facebook", "https://www.facebook.com/");
                break;
            case 3: {
                BrowserHomeFragment fragment = (BrowserHomeFragment) target;
                fragment.startActivity(new Intent(fragment.getContext(), WebBrowserNavigationActivity.class));
                break;
            }
            case 4:
            default:
                ((OpenAppConfirmDialogFragment) target).dismiss();
                break;
        }
    }
}
