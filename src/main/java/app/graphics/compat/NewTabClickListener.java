package app.graphics.compat;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.BrowserHomeFragment;
import app.browser.WebBrowserFragment2;

/**
 * The "open new tab" menu button. Kind 4 is the browser home page's, which asks its hosting tab to
 * open a blank one; kind 0 is the tab page's own.
 */
public final class NewTabClickListener implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int kind;

    public NewTabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(View view) {
        switch (kind) {
            case 4: {
                Fragment parent = ((BrowserHomeFragment) target).getParentFragment();
                if (parent instanceof BrowserHomeFragment.BrowserHost) {
                    ((BrowserHomeFragment.BrowserHost) parent).openSettings();
                }
                return;
            }
            default:
                ((WebBrowserFragment2) target).openSettings();
        }
    }
}
