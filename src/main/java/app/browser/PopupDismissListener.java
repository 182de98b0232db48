/*
 * Popup dismissal handler for the browser home page. When the popup closes, it sets the fold image
 * back to the unfold icon, sets defaultExpanded to true and hides searchEngineList.
 */
package app.browser;

import android.view.View;
import android.widget.PopupWindow;

import social.media.downloader.video.picture.saver.R;

import app.module.Logger;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final BrowserHomeFragment owner;

    public PopupDismissListener(BrowserHomeFragment browserHomeFragment) {
        this.owner = browserHomeFragment;
    }

    @Override
    public void onDismiss() {
        Logger logger = BrowserHomeFragment.LOG;
        BrowserHomeFragment browserHomeFragment = this.owner;
        browserHomeFragment.foldImage.setImageResource(R.drawable.ic_vector_search_engin_unfold);
        // Every dismissal, whatever its cause, leaves the fragment in this same state.
        browserHomeFragment.defaultExpanded = true;
        browserHomeFragment.searchEngineList.setVisibility(View.GONE);
    }
}
