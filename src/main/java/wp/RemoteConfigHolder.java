package wp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.module.Logger;

import kr.AdsContextHolder;

import java.util.HashMap;

/**
 * The remote config's set-up as the app's start leaves it: the Firebase instance, this install's
 * parameters and the custom conditions, which include the install source once it is known.
 */
public final class RemoteConfigHolder {
    public static final Logger gDebug = new Logger("RemoteConfigHolder");
    public static FirebaseRemoteConfig sFirebaseRemoteConfig;
    public static RemoteConfigParams sParams;
    public static AdsContextHolder sAdsContextHolder;
    public static final HashMap<String, String> sConditions = new HashMap<>();

    public static Task<Void> setCustomConditions(FirebaseRemoteConfig remoteConfig, RemoteConfigConditions conditions) {
        synchronized (sConditions) {
            sConditions.putAll(conditions.conditions);
        }
        gDebug.debug("Custom conditions: " + conditions.conditions);
        return Tasks.forResult(null);
    }

    public static void setInstallSource(String installSource, String referrer) {
        gDebug.debug("setInstallSource: " + installSource + ", referrer: " + referrer);
        synchronized (sConditions) {
            sConditions.put("th_install_source", installSource);
        }
    }
}
