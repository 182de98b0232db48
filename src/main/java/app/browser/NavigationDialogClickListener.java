package app.browser;

import android.view.View;

import app.module.Logger;

import app.ui.dialog.AppNavigationDialog;

/**
 * Each click builds a new dialog and shows it under the tag "AppNavigationDialogFragment".
 */
public final class NavigationDialogClickListener implements View.OnClickListener {

    public final DownloadFromAppFragment fragment;

    public NavigationDialogClickListener(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Logger logger = DownloadFromAppFragment.LOG;
        AppNavigationDialog navigationDialog = AppNavigationDialog.newInstance(7);
        fragment.showDialog(navigationDialog, "AppNavigationDialogFragment");
    }
}
