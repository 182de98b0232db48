package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The parent gets the forward click only if it is a BrowserHost. The title bar's menu closes in
 * every case.
 */
public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(BrowserHomeFragment browserHomeFragment, TitleBar titleBar) {
        this.fragment = browserHomeFragment;
        this.titleBar = titleBar;
    }

    public final BrowserHomeFragment fragment;

    public final TitleBar titleBar;

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        if (fragment.getParentFragment() instanceof BrowserHomeFragment.BrowserHost) {
            ((BrowserHomeFragment.BrowserHost) fragment.getParentFragment()).canGoForwardAndNavigate();
        }
        this.titleBar.dismissPopup();
    }
}
