/*
 * Serves two roles depending on its target. As a fragment result listener on a SettingActivity, it
 * saves a newly chosen download path mode. As a bottom sheet close listener, it dismisses a
 * SubtitleFileBrowserSheetView. Each method casts target to its own type, so an instance only
 * works in the role that matches its target.
 */
package app.listener;

import androidx.annotation.NonNull;

import android.os.Bundle;
import android.view.KeyEvent;

import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;

public final class DownloadPathResultListener implements androidx.fragment.app.FragmentResultListener, BottomSheetTitleBar.OnCloseListener {
    public final KeyEvent.Callback target;

    public DownloadPathResultListener(KeyEvent.Callback obj) {
        this.target = obj;
    }

    @Override // com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar.OnCloseListener
    public void onClose() {
        ((SubtitleFileBrowserSheetView) this.target).dismiss();
    }

    @Override
    public void onFragmentResult(@NonNull String str, @NonNull Bundle bundle) {
        // The cast runs before the key check, so results under any key need a SettingActivity
        // target.
        SettingActivity activity2 = (SettingActivity) this.target;
        if ("key_result".equals(str)) {
            int i = bundle.getInt("result_download_path_mode");
            int downloadPath = AppSettings.getDownloadPath(activity2);
            // The stored mode is read first so an unchanged choice writes nothing; on a change,
            // the presenter gets the previous mode.
            if (i != downloadPath) {
                AppSettings.prefs.setInt(activity2, i, "download_path");
                activity2.reloadSettingItems();
                activity2.presenterDelegate.getPresenter().onPlaybackChanged(downloadPath);
            }
        }

    }
}
