package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import app.config.RemoteConfig;
import app.module.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches the remote config through Firebase Remote Config and hands the activated values to
 * RemoteConfig, which then tells its listeners. It exists once the app's start has set it up.
 */
public final class RemoteConfigFetcher {
    public static final Logger LOG = new Logger("RemoteConfigFetcher");
    public static volatile RemoteConfigFetcher instance;

    public final FirebaseRemoteConfig firebaseRemoteConfig;
    public final RemoteConfig remoteConfig;

    public RemoteConfigFetcher(FirebaseRemoteConfig firebaseRemoteConfig, RemoteConfig remoteConfig) {
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.remoteConfig = remoteConfig;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void init(FirebaseRemoteConfig firebaseRemoteConfig, RemoteConfig remoteConfig) {
        instance = new RemoteConfigFetcher(firebaseRemoteConfig, remoteConfig);
    }

    /** Fetches and activates the config; force asks for values newer than the fetch interval allows. */
    public static void fetch(boolean force) {
        RemoteConfigFetcher fetcher = instance;
        if (fetcher == null) {
            LOG.warn("Not initialized, skip fetch");
            return;
        }
        LOG.info("Fetch remote config, force: " + force);
        (force
                ? fetcher.firebaseRemoteConfig.fetch(0)
                        .onSuccessTask(unused -> fetcher.firebaseRemoteConfig.activate())
                : fetcher.firebaseRemoteConfig.fetchAndActivate()).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                LOG.error("Fetch remote config failed", task.getException());
            }
            fetcher.deliver();
        });
    }

    /** Hands the active values, as text, to RemoteConfig. */
    public void deliver() {
        JSONObject values = new JSONObject();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : firebaseRemoteConfig.getAll().entrySet()) {
            try {
                values.put(entry.getKey(), entry.getValue().asString());
            } catch (JSONException e) {
                LOG.error("Bad remote config key: " + entry.getKey(), e);
            }
        }
        remoteConfig.update(values);
    }
}
