/*
 * Serves two separate callbacks through one Object argument, whose real type depends on where the
 * instance is registered. As a lock-view callback, arg is a title-bar controller, and unlocking
 * toggles the player's lock. As an activity-result callback, arg is the album-list fragment, and
 * an OK result carrying an open_url extra is passed to the hosting activity.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.VaultActivity;


import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;

/** Shared callback for the album list result and the lock view. */
public final class ConfigFetchContinuation implements ActivityResultCallback, LockView.LockViewCallback {
    public final Object arg;

    public ConfigFetchContinuation(Object obj) {
        this.arg = obj;
    }

    @Override
    public final void onUnlock() {
        ((TitleBarController) this.arg).playerController.player.toggleLock();
    }

    @Override
    public final void onActivityResult(Object obj) {
        DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) this.arg;
        ActivityResult result = (ActivityResult) obj;
        Logger logger = DownloadedAlbumListFragment.LOG;
        downloadedAlbumListFragment.getClass();
        // -1 is Activity.RESULT_OK. Any other code is ignored.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            Activity activity = downloadedAlbumListFragment.getActivity();
            // In the main activity the URL is opened in place. A null extra, or a host that is
            // neither of these two activities, drops the result.
            if (intent != null && (activity instanceof MainActivity)) {
                String stringExtra = intent.getStringExtra("open_url");
                if (stringExtra != null) {
                    ((MainActivity) activity).openBrowserUrl(stringExtra);
                    return;
                }
            } else if (intent != null && (activity instanceof VaultActivity)) {
                String stringExtra2 = intent.getStringExtra("open_url");
                if (stringExtra2 != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("open_url", stringExtra2);
                    activity.setResult(-1, intent2);
                    activity.finish();
                    return;
                }
            }
        }
    }
}
