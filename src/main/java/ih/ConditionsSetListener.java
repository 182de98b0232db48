package ih;

import com.google.android.gms.tasks.OnSuccessListener;

import wp.RemoteConfigHolder;

/** Logs that the remote config's custom conditions are set. */
public final class ConditionsSetListener implements OnSuccessListener {
    @Override
    public void onSuccess(Object result) {
        RemoteConfigHolder.gDebug.debug("Set custom conditions succeeded");
    }
}
