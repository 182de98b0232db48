/*
 * An invisible entry point for push notification taps: it records the open, may start a follow-up
 * screen, and then finishes without animation. When the extras hold a "push_id", a custom open
 * event is logged with that id. When "action_type" is "message", the JSON in "data_content" is
 * read for its "message" object. A non-empty "url" in that object is opened with ACTION_VIEW;
 * otherwise LandingActivity starts and receives the raw push data. Any parsing or launch-building
 * error is logged and leaves no follow-up intent, and the activity still finishes.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.controller.PromoConfig;

import app.module.Logger;

import analytics.Analytics;


import org.json.JSONObject;

public class PushEmptyActivity extends FragmentActivity {
    public static final Logger LOG = new Logger("PushEmptyActivity");
    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent startedIntent = this.getIntent();
        final Bundle extras = startedIntent.getExtras();
        if (extras == null) return;

        // Tracking depends only on push_id and does not depend on the action type handled below.
        final String pushId = extras.getString("push_id");

        if (pushId != null) {
            LOG.info("==> track push notification open action, pushId: " + pushId);
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("push_id", pushId,
                    Analytics.get(), "push_custom_open");
        }

        final PromoConfig promoConfig = new PromoConfig(this);
        final Logger log = PromoConfig.LOG;
        Intent handedIntent = null;
        if ("message".equals(extras.getString("action_type"))) {
            try {
                final String dataContent = extras.getString("data_content");
                if (dataContent != null) {
                    log.info("Handle custom_action_type_message push open");
                    // Example: data_content {"message":{"url":""}} has an empty url, so the
                    // landing screen is chosen. A body with no "message" key makes optJSONObject
                    // return null, and that case is only logged.
                    final JSONObject messageObj = new JSONObject(dataContent).optJSONObject("message");
                    if (messageObj == null) {
                        log.error("Failed to get messageObj from data: " + dataContent, null);
                    } else {
                        final String url = messageObj.optString("url");
                        final Intent intent;
                        if (TextUtils.isEmpty(url)) {
                            intent = new Intent(promoConfig.context, LandingActivity.class);
                            // The raw push bundle is forwarded only when present, so the landing
                            // screen must cope with its absence.
                            final Bundle rawData = extras.getBundle("push_raw_data");
                            if (rawData != null) {
                                intent.putExtra("push_raw_data", rawData);
                            }
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handedIntent = intent;
                    }
                }
            } catch (Exception e) {
                log.error("Failed to hand custom action: message", e);
            }
        }
        // handedIntent stays null for other action types, a missing body, a missing message object
        // or a caught error, and then nothing is started.
        if (handedIntent != null) {
            this.startActivity(handedIntent);
        }

        this.finish();
        // A zero transition after finish hides the close animation, so this pass-through screen is
        // never seen.
        this.overridePendingTransition(0, 0);
    }
}
