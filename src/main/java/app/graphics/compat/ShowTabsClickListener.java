package app.graphics.compat;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.BrowserHomeFragment;

/**
 * The tab count button of the browser home page (kind 4): its hosting tab opens the tab manager.
 */
public final class ShowTabsClickListener implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int kind;

    public ShowTabsClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(View view) {
        Fragment parent = ((BrowserHomeFragment) target).getParentFragment();
        if (parent instanceof BrowserHomeFragment.BrowserHost) {
            ((BrowserHomeFragment.BrowserHost) parent).openHistory();
        }
    }
}
