/*
 * Click handler whose action code decides the target fragment's type. Action 0 treats it as a
 * DownloadingListFragment and may open Wi-Fi or app settings. Every other code treats it as an
 * AppNavigationDialog and closes it.
 */
package app.browser;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.SettingActivity;

import app.ui.dialog.AppNavigationDialog;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                DownloadingListFragment downloadingListFragment = (DownloadingListFragment) this.fragment;
                // There are three cases. With wifiEnabled false, the system Wi-Fi settings open.
                // With wifiEnabled true and wifiConnected false, SettingActivity opens with the
                // animation extra. When both are true, nothing happens.
                if (downloadingListFragment.wifiEnabled) {
                    if (downloadingListFragment.wifiConnected) {
                        return;
                    }
                    FragmentActivity activity = downloadingListFragment.getActivity();
                    Intent settingIntent = new Intent(activity, SettingActivity.class);
                    settingIntent.putExtra("intent_extra_is_need_animation", true);
                    downloadingListFragment.startActivity(settingIntent);
                    return;
                }
                downloadingListFragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            default:
                AppNavigationDialog appNavigationDialog = (AppNavigationDialog) this.fragment;
                int i = AppNavigationDialog.TYPE_UNKNOWN;
                // clickAppTips(2) is sent only when the dialog's parent is a
                // DownloadFromAppFragment; the dialog is dismissed either way.
                if (appNavigationDialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) appNavigationDialog.getParentFragment()).clickAppTips(2);
                }
                // dismissAllowingStateLoss lets the dismissal go through even after the fragment
                // state has been saved.
                appNavigationDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
