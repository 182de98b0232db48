package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.drasavik.application.PushDataHandler;
import com.google.firebase.messaging.FirebaseMessaging;

import app.bootstrap.StartupHook;
import app.module.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * The app's push messaging: its token, the topics it joins and leaves (queued until the token
 * request ended), and the messages that arrive, which go to the data handler.
 */
public final class PushTokenManager {
    public static final Logger LOG = new Logger("PushTokenManager");
    private static volatile PushTokenManager instance;

    public static StartupHook hook;
    public static PushDataHandler dataHandler;

    public final Context context;
    public volatile boolean ready;
    public final ArrayList<String> pendingSubscriptions = new ArrayList<>();
    public final ArrayList<String> pendingTopics = new ArrayList<>();

    private PushTokenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushTokenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushTokenManager.class) {
                if (instance == null) {
                    instance = new PushTokenManager(context);
                }
            }
        }
        return instance;
    }

    public void saveToken(String token) {
        PushTopicStore.preferenceStore.putString(context, "push_token", token);
    }

    public String getLocaleId() {
        return Locale.getDefault().toString();
    }

    /** Joins the topic now, or once the token request ended. */
    public synchronized void subscribeTopic(String topic) {
        if (!ready) {
            pendingSubscriptions.add(topic);
            return;
        }
        sendTopic(topic);
    }

    /** Leaves the topic now, or once the token request ended. */
    public synchronized void unsubscribeTopic(String topic) {
        if (!ready) {
            pendingTopics.add(topic);
            return;
        }
        handleTopic(topic);
    }

    public static void sendTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task ->
                LOG.info("SubscribeToTopic " + topic + (task.isSuccessful() ? " succeeded" : " failed")));
    }

    /** Leaves the topic; a failure is remembered so the next start tries again. */
    public void handleTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> {
            ArrayList<String> failed = PushTopicStore.getFailedTopics(context);
            if (task.isSuccessful()) {
                LOG.info("UnsubscribeFromTopic " + topic + " succeeded");
                if (failed.remove(topic)) {
                    PushTopicStore.saveFailedTopics(context, failed);
                }
            } else {
                LOG.info("UnsubscribeFromTopic " + topic + " failed");
                if (!failed.contains(topic)) {
                    failed.add(topic);
                    PushTopicStore.saveFailedTopics(context, failed);
                }
            }
        });
    }

    /**
     * A push message arrived: its "push_id", "action_type", "action_data" (JSON) and "high_priority"
     * fields go to the data handler with the whole message.
     */
    public void handleMessage(Map<String, String> data) {
        String pushId = data.get("push_id");
        String actionType = data.get("action_type");
        if (dataHandler == null || TextUtils.isEmpty(pushId) || TextUtils.isEmpty(actionType)) {
            LOG.warn("Unhandled push message: " + data);
            return;
        }
        try {
            String actionData = data.get("action_data");
            JSONObject actionJson = TextUtils.isEmpty(actionData) ? null : new JSONObject(actionData);
            dataHandler.handlePushData(pushId, actionType, actionJson, new JSONObject(data),
                    "true".equalsIgnoreCase(data.get("high_priority")));
        } catch (JSONException e) {
            LOG.error("Bad push action data: " + data, e);
        }
    }
}
