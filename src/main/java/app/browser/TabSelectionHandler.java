package app.browser;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util.DrawableHelper;

/**
 * Sets up the two tabs of the download tips (owner: DownloadTipsFragment). App type 7 shows the
 * media titles (image, video) as text only; every other type shows link and share with their
 * icons.
 */
public final class TabSelectionHandler implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;

    public TabSelectionHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        DownloadTipsFragment fragment = (DownloadTipsFragment) this.target;
        // Only positions 0 and 1 are set up; later tabs are left untouched.
        if (position >= 2) {
            return;
        }
        if (fragment.appType == 7) {
            tab.setText(DownloadTipsFragment.mediaTabTitles[position]);
            tab.setIcon(null);
            return;
        }
        tab.setText(DownloadTipsFragment.tabTitles[position]);
        tab.setIcon(DrawableHelper.getDrawable(DownloadTipsFragment.tabIcons[position], tab.view.getContext()));
    }
}
