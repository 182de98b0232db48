/*
 * Turns one push message into a one-time WorkManager job. The message id, action type, priority
 * and both JSON payloads go into a Data map, and the request runs CommonAppDelegate.MyWorker with
 * that input. The owner's appContext is used to reach WorkManager, so onStart must have stored it
 * first.
 */
package com.drasavik.application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class PushDataHandler {

    public final CommonAppDelegate owner;

    public PushDataHandler(CommonAppDelegate owner) {
        this.owner = owner;
    }

    /**
     * JSON objects are stored as strings because Data holds only primitives, strings and their
     * arrays; a null actionData is stored as a null value.
     */
    public final void handlePushData(@NonNull String pushMessageId, @NonNull String actionType, @Nullable JSONObject actionData, @NonNull JSONObject rawPushData, boolean highPriority) {
        CommonAppDelegate.logger.info(new StringBuilder().append("handlePushData, actionType: ").append(actionType).append(", actionData: ").append(actionData).append(", rawPushData: ").append(rawPushData).append(", highPriority: ").append(highPriority).toString());
        LinkedHashMap<String, Object> pushValues = new LinkedHashMap<>();
        pushValues.put("pushMessageId", pushMessageId);
        pushValues.put("actionType", actionType);
        pushValues.put("highPriority", highPriority);
        pushValues.put("rawPushData", rawPushData.toString());
        pushValues.put("actionData", actionData == null ? null : actionData.toString());
        Data pushData = new Data.Builder().putAll(pushValues).build();
        OneTimeWorkRequest pushWorkRequest = new OneTimeWorkRequest.Builder(CommonAppDelegate.MyWorker.class).setInputData(pushData).build();
        WorkManager.getInstance(owner.appContext).enqueue(pushWorkRequest);
    }
}
