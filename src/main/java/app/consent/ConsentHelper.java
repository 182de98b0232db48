package app.consent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.module.Logger;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.HashMap;

/**
 * Asks for runtime permissions from a screen: a request opens RuntimePermissionRequestActivity,
 * and its answer reaches the request's callback while the helper is started (registered).
 */
public class ConsentHelper {
    public static final Logger LOG = new Logger("ConsentHelper");
    private static long nextRequestId = 1;

    /** Hears whether the permissions were granted. */
    public interface ConsentCallback {
        default void onResult(boolean granted) {
            onConsentResult(granted);
            onConsent(granted);
        }

        default void onConsentResult(boolean granted) {
        }

        default void onConsent(boolean granted) {
        }
    }

    /** Hears a switch turned on or off. */
    public interface ToggleListener {
        void onToggled(boolean on);
    }

    public final Context context;
    public final int appNameResId;
    private final HashMap<Long, ConsentCallback> pending = new HashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long requestId = intent.getLongExtra(RuntimePermissionRequestActivity.EXTRA_REQUEST_ID, 0L);
            ConsentCallback callback = pending.remove(requestId);
            if (callback != null) {
                callback.onResult(intent.getBooleanExtra(RuntimePermissionRequestActivity.EXTRA_GRANTED, false));
            }
        }
    };

    protected ConsentHelper() {
        this.context = null;
        this.appNameResId = 0;
    }

    public ConsentHelper(Context context, int appNameResId) {
        this.context = context;
        this.appNameResId = appNameResId;
    }

    /** Whether the user must still be asked for ad consent: unless it is known obtained or not needed. */
    public static boolean needsConsent(Context context) {
        int status = ConsentPrefs.getLastConsentStatus(context);
        return status != 2 && status != 4;
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(RuntimePermissionRequestActivity.ACTION_RESULT);
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    public void start() {
        register();
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
        pending.clear();
    }

    public void stop() {
        unregister();
    }

    public void release() {
        unregister();
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions the app lacks; the callback hears the answer (at once when all are
     * granted already). The flags say whether to guide the user to settings and whether to ask
     * again after a refusal; the system dialog decides both here.
     */
    public void requestPermissions(String[] permissions, ConsentCallback callback, boolean showGuide, boolean askAgain) {
        if (hasPermissions(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        register();
        long requestId = nextRequestId++;
        if (callback != null) {
            pending.put(requestId, callback);
        }
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
        intent.putExtra(RuntimePermissionRequestActivity.EXTRA_PERMISSIONS, permissions);
        intent.putExtra(RuntimePermissionRequestActivity.EXTRA_REQUEST_ID, requestId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        LOG.info("Request permissions " + String.join(",", permissions));
    }
}
