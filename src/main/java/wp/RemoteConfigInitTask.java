package wp;

import android.content.Context;

import app.config.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.startup.RemoteConfigReadyCallback;

/**
 * The remote config's first fetch: it sets up the fetcher on the Firebase instance, lets the ready
 * callback hear the config's readiness and refreshes, and fetches.
 */
public final class RemoteConfigInitTask implements Runnable {
    public final RemoteConfig remoteConfig;
    public final RemoteConfigParams params;
    public final Context context;
    public final RemoteConfigReadyCallback readyCallback;

    public RemoteConfigInitTask(RemoteConfig remoteConfig, RemoteConfigParams params, Context context,
                                RemoteConfigReadyCallback readyCallback) {
        this.remoteConfig = remoteConfig;
        this.params = params;
        this.context = context;
        this.readyCallback = readyCallback;
    }

    @Override
    public void run() {
        RemoteConfigFetcher.init(PlayerController.sFirebaseRemoteConfig, remoteConfig);
        remoteConfig.addListener(readyCallback);
        remoteConfig.subscribe(readyCallback.refreshListener);
        RemoteConfigFetcher.fetch(false);
    }
}
