package wp;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.module.Logger;

import hf.InitTaskHolder;

/**
 * The remote config's start state: whether it is on, the Firebase instance and the task that
 * fetches once the settings, defaults and conditions are set.
 */
public final class PlayerController {
    public static final Logger gDebug = new Logger("PlayerController");
    public static boolean sEnabled;
    public static InitTaskHolder sInitTaskHolder;
    public static FirebaseRemoteConfig sFirebaseRemoteConfig;
}
