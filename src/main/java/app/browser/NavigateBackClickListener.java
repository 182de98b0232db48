package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Back button of the home page's menu header: the parent tab goes back one page if it is a
 * BrowserHost. The title bar's menu closes in every case.
 */
public final class NavigateBackClickListener implements View.OnClickListener {
    public final BrowserHomeFragment fragment;
    public final TitleBar titleBar;

    public NavigateBackClickListener(BrowserHomeFragment fragment, TitleBar titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View view) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof BrowserHomeFragment.BrowserHost) {
            ((BrowserHomeFragment.BrowserHost) parent).goBack();
        }
        titleBar.dismissPopup();
    }
}
