/*
 * Turns the input data of a push into a stored promo message and a system notification. run reads
 * the MyWorker held in target, keeps only message pushes, saves the parsed message through
 * PromoConfig, then builds the tap intent and posts the notification. The push id serves as both
 * the PendingIntent request code and the notification id, so a later push with the same id
 * replaces the earlier one.
 */
package app.listener;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import com.drasavik.application.CommonAppDelegate;
import com.drasavik.main.ui.activity.PushEmptyActivity;

import app.controller.PromoConfig;
import app.module.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import social.media.downloader.video.picture.saver.R;

/**
 * Runnable that dispatches on kind. 1: on the main thread, handles the push data that a MyWorker
 * got: a "message" push leaves its message for the main screen's promo dialog and shows a
 * notification, whose tap opens PushEmptyActivity with the push's fields.
 */
public final class WorkerRunnable implements Runnable {
    public static final Logger LOG = new Logger("WorkerRunnable");
    public final Object target;
    public final int kind;

    public WorkerRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a MyWorker; any other object fails here with a ClassCastException.
        CommonAppDelegate.MyWorker worker = (CommonAppDelegate.MyWorker) target;
        Context context = worker.getApplicationContext();
        Data data = worker.getInputData();
        String pushId = data.getString("pushMessageId");
        String actionType = data.getString("actionType");
        String actionData = data.getString("actionData");
        LOG.info("Handle push " + pushId + ", actionType: " + actionType);
        // Pushes of any other action type, or with null or empty actionData, stop after the log
        // line: nothing is stored and nothing is shown.
        if (!"message".equals(actionType) || TextUtils.isEmpty(actionData)) {
            return;
        }
        JSONObject message;
        try {
            // optJSONObject gives null when "message" is missing or is not an object, which is
            // checked below; only malformed JSON throws.
            message = new JSONObject(actionData).optJSONObject("message");
        } catch (JSONException e) {
            LOG.error("Bad message push data: " + actionData, e);
            return;
        }
        if (message == null) {
            return;
        }
        // The message is stored before the notification is built, so the promo dialog still gets
        // it when no NotificationManager is available.
        new PromoConfig(context).setMessage(message.toString());

        Intent intent = new Intent(context, PushEmptyActivity.class);
        intent.putExtra("push_id", pushId);
        intent.putExtra("action_type", actionType);
        intent.putExtra("data_content", actionData);
        Bundle rawData = new Bundle();
        rawData.putString("raw_push_data", data.getString("rawPushData"));
        intent.putExtra("push_raw_data", rawData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null id maps to 0, so all pushes without an id share one PendingIntent, which
        // FLAG_UPDATE_CURRENT refreshes with the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId == null ? 0 : pushId.hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // optString yields "" when title or content is absent, so the notification still shows,
        // just with empty text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "th_push_notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.optString("title"))
                .setContentText(message.optString("content"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(pushId == null ? 0 : pushId.hashCode(), builder.build());
        }
    }
}
