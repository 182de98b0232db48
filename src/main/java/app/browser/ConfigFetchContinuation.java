package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.VaultActivity;

import org.json.JSONException;

import app.abt.AbtException;
import app.abt.AbtExperiments;
import app.module.Logger;
import app.remoteconfig.RemoteConfigException;
import app.remoteconfig.RemoteConfigInstance;
import app.remoteconfig.cache.ConfigCache;
import app.remoteconfig.cache.ConfigStorage;
import app.remoteconfig.rollouts.RolloutsPublisher;
import androidx.activity.result.ActivityResultCallback;
import app.rollouts.RolloutsState;
import app.rollouts.RolloutsSubscriber;

/** Shared callback for remote config activation, the album list result and the lock view. */
public final class ConfigFetchContinuation implements Continuation, ActivityResultCallback, LockView.UnlockListener {
    public final Object arg;

    public ConfigFetchContinuation(Object obj) {
        this.arg = obj;
    }

    /**
     * Only valid when arg is a TitleBarController.
     */
    @Override
    public final void onUnlock() {
        ((TitleBarController) this.arg).playerController.playerView.unlock();
    }

    @Override
    public final void onActivityResult(Object obj) {
        DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) this.arg;
        ActivityResult result = (ActivityResult) obj;
        Logger logger = DownloadedAlbumListFragment.LOG;
        downloadedAlbumListFragment.getClass();
        // Only RESULT_OK (-1) with data is handled. A null "open_url" extra is ignored.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            Activity activity = downloadedAlbumListFragment.getActivity();
            // In MainActivity the URL opens in the in-app browser.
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

    @Override
    public final Object then(Task task) {
        RemoteConfigInstance remoteConfig = (RemoteConfigInstance) this.arg;
        // A failed task returns false and leaves the cache and file untouched.
        boolean isSuccessful = task.isSuccessful();
        if (isSuccessful) {
            ConfigCache configCache = remoteConfig.activatedConfigsCache;
            // The in-memory task is reset under the cache lock, and the file is deleted under the
            // storage lock.
            synchronized (configCache) {
                configCache.cachedTask = Tasks.forResult(null);
            }
            ConfigStorage configStorage = configCache.storage;
            synchronized (configStorage) {
                configStorage.context.deleteFile(configStorage.fileName);
            }
            com.google.firebase.remoteconfig.internal.b_2 configContainer =
                    (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
            // A null result is only logged; the method still returns true.
            if (configContainer == null) {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            } else {
                AbtExperiments abtExperiments = remoteConfig.abtExperiments;
                if (abtExperiments != null) {
                    // JSON and ABT errors are logged, never thrown, so publishing rollouts still
                    // runs.
                    try {
                        abtExperiments.replaceAll(RemoteConfigInstance.toExperimentMaps(configContainer.d));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                    }
                }
                RolloutsPublisher rolloutsPublisher = remoteConfig.rolloutsPublisher;
                try {
                    RolloutsState rolloutsState = rolloutsPublisher.converter.toRolloutsState(configContainer);
                    // Each subscriber is notified on the publisher's executor, not on this thread.
                    for (RolloutsSubscriber subscriber : rolloutsPublisher.subscribers) {
                        rolloutsPublisher.executor.execute(new androidx.fragment.app.c1_2(2, subscriber, rolloutsState));
                    }
                } catch (RemoteConfigException e3) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e3);
                }
            }
            return true;
        }
        return false;
    }
}
