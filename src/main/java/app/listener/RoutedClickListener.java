/*
 * Sends a click to one of three places by action code: 0 closes the security question screen, 1
 * opens the download-from-app tips from the downloaded list, and any other value runs the
 * accelerate button's flow. That flow goes through the view's listener to the downloading list
 * fragment that owns it. It opens the upgrade screen when an upgrade is required and otherwise
 * shows the accelerate dialog.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.drasavik.main.ui.view.AccelerateView;
import app.browser.DownloadedListFragment;
import app.browser.DownloadingListFragment;
import app.browser.UpgradeResultListener;
import callbacks.AccelerateClickHandler;
import app.ui.dialog.AccelerateDialogFragment;
import app.module.Logger;

public final class RoutedClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public RoutedClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        switch (action) {
            // Though written first, default matches only codes other than 0 and 1.
            default: {
                final AccelerateView accelerateView = (AccelerateView) this.target;
                if (accelerateView.isUpgradeRequired) {
                    final AccelerateClickHandler handler = (AccelerateClickHandler) accelerateView.accelerateListener;
                    // With no listener attached the click does nothing; the break here and the
                    // return in the other branch have the same effect.
                    if (handler == null) {
                        break;
                    }
                    // The handler's owner must be a DownloadingListFragment; any other owner fails
                    // the cast.
                    final Fragment downloadingListFragment = (DownloadingListFragment) handler.owner;
                    final FragmentActivity activity = downloadingListFragment.getActivity();
                    downloadingListFragment.startActivity(new Intent(activity, AppLicenseUpgradeActivity.class));
                    break;
                }
                else {
                    final AccelerateClickHandler handler2 = (AccelerateClickHandler) accelerateView.accelerateListener;
                    if (handler2 == null) {
                        return;
                    }
                    final DownloadingListFragment downloadingListFragment2 = (DownloadingListFragment) handler2.owner;
                    downloadingListFragment2.showDialog(AccelerateDialogFragment.newInstance("before_accelerate"), "AccelerateDialogFragment");
                    // The result listener is registered on the child fragment manager under
                    // "request_result" and tied to the fragment's lifecycle. Results reach
                    // UpgradeResultListener only while the fragment is at least started, and the
                    // listener is removed when the fragment is destroyed.
                    downloadingListFragment2.getChildFragmentManager().setFragmentResultListener("request_result", downloadingListFragment2, new UpgradeResultListener(downloadingListFragment2));
                    break;
                }
            }
            case 1: {
                final DownloadedListFragment downloadedListFragment = (DownloadedListFragment)this.target;
                Logger logger2 = DownloadedListFragment.LOG;
                final FragmentActivity activity = downloadedListFragment.getActivity();
                downloadedListFragment.startActivity(new Intent(activity, DownloadFromAppTipsActivity.class));
                break;
            }
            case 0: {
                final VerifySecurityQuestionActivity verifySecurityQuestionActivity = (VerifySecurityQuestionActivity)this.target;
                int initValue = VerifySecurityQuestionActivity.INIT_VALUE;
                verifySecurityQuestionActivity.finish();
                break;
            }
        }
    }
}
