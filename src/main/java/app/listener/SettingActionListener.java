/*
 * Responds to a settings row action. When the presenter reports active playback it opens the
 * download path chooser; otherwise it passes the presenter's playback position to onTransferDone.
 */
package app.listener;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.controller.AppSettings;
import app.download.view.PlaybackView;
import app.module.Logger;
import app.mvp.PresenterHolder;
import app.ui.dialog.ChoosePathFragment;
import app.ui2.SettingItemBinder;
import com.drasavik.main.ui.activity.SettingActivity;

public final class SettingActionListener implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public SettingActionListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public final void onAction() {
        SettingActivity activity = this.activity;
        PresenterHolder<PlaybackView> presenterHolder = activity.presenterHolder;
        if (presenterHolder.getPresenter()
                .isPlaybackActive()) {
            Logger logger = SettingActivity.LOG;
            // The current path mode goes into the arguments under arg_download_path_mode, so the
            // chooser receives the current setting.
            int pathMode = AppSettings.getDownloadPath(activity);
            ChoosePathFragment fragment = new ChoosePathFragment();
            Bundle bundle_ = new Bundle();
            bundle_.putInt("arg_download_path_mode", pathMode);
            fragment.setArguments(bundle_);
            fragment.showSafely(activity, "ChooseDownloadPathDialogFragment");
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            String requestKey = "key_result";
            // The result listener is keyed key_result and tied to the activity's lifecycle.
            // Registering again on a later click replaces the earlier listener for that key, so
            // listeners do not pile up.
            fragmentManager.setFragmentResultListener(requestKey, activity, new DownloadPathResultListener(activity));
        } else {
            activity.onTransferDone(presenterHolder.getPresenter().getPlaybackPosition());
        }
    }
}
