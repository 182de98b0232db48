/*
 * Opens the tips screen with an explicit intent whose context is the activity hosting the
 * downloading list fragment.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import app.browser.DownloadingListFragment;

/**
 * kind 1: the downloading list's empty view opens the how-to-download tips.
 */
public final class HowToDownloadClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public HowToDownloadClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The target must be a DownloadingListFragment, or this cast throws.
        DownloadingListFragment fragment = (DownloadingListFragment) target;
        fragment.startActivity(new Intent(fragment.getActivity(), DownloadFromAppTipsActivity.class));
    }
}
