/*
 * Runs one of several click actions picked by type, casting owner to match. Type 0 opens the store
 * subscriptions page, type 1 closes the tab manager, type 2 hides the full-screen player's ad
 * views, and type 3 moves selected downloads to a chosen storage location. Any other value
 * triggers the title bar's third action.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;
import app.browser.DownloadedListFragment;
import app.ui.widget.TitleBarHelper;
import app.video.FullScreenVideoWidgetController;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public MultiActionClickListener2(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Context context = (Context) ((AppLicenseUpgradeActivity) owner);
                // ACTION_VIEW on the Google Play subscriptions URL is started from the activity;
                // if no app can handle it, startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                return;
            }
            case 1: {
                WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) owner;
                activity.finish();
                return;
            }
            case 2: {
                ((FullScreenVideoWidgetController) owner).hideAdViews();
                return;
            }
            case 3: {
                DownloadedListFragment.MultiTaskBottomBarFragment fragment = (DownloadedListFragment.MultiTaskBottomBarFragment) owner;
                Fragment parent = fragment.getParentFragment();
                // The instanceof check guards the cast. Under any other parent nothing is moved,
                // but the bar is still dismissed.
                if (parent instanceof DownloadedListFragment) {
                    DownloadedListFragment downloadedFragment = (DownloadedListFragment) fragment.getParentFragment();
                    // Edit mode is turned off first, then the storage chooser is given the ids
                    // held by the bottom bar.
                    downloadedFragment.updateEditMode(false);
                    downloadedFragment.chooseStorageLocation(fragment.ids);
                }
                // dismissAllowingStateLoss lets the bar close even after the host's state has been
                // saved.
                fragment.dismissAllowingStateLoss();
                return;
            }
            default: {
                TitleBarHelper.TitleBarListener listener = ((TitleBarHelper) owner).listener;
                // With no listener attached, the click does nothing.
                if (listener != null) {
                    listener.onThirdAction();
                }
                return;
            }
        }
    }
}
