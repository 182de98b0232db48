package app.browser;

import android.view.View;

import app.ui.dialog.AppNavigationDialog;

/**
 * Each click builds a new dialog for Telegram and shows it in the fragment under the tag
 * "AppNavigationDialogFragment", so its tips reach the fragment.
 */
public final class NavigationDialogClickListener implements View.OnClickListener {

    public final DownloadFromAppFragment fragment;

    public NavigationDialogClickListener(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppNavigationDialog navigationDialog = AppNavigationDialog.newInstance(7);
        navigationDialog.show(fragment.getChildFragmentManager(), "AppNavigationDialogFragment");
    }
}
