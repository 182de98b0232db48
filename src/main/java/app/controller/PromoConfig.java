/*
 * Keeps one promo message as raw JSON text under "promo_message" in the "promo_config" preference
 * store, and turns it into a PromoInfo when read. setMessage replaces any earlier message,
 * getPromoInfo parses whatever is stored now, and markPromoHandled removes it, so a message lasts
 * until it is marked handled.
 */
package app.controller;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/**
 * The promo message that a "message" push leaves for the main screen: MainActivity shows it as a
 * dialog until the user handles it. It is kept as the push's message JSON.
 */
public final class PromoConfig {
    public static final Logger LOG = Logger.create(PromoConfig.class);
    public static final PreferenceStore prefs = PreferenceStores.create("promo_config");

    public enum PromoAction {
        None, OpenUrl
    }

    public static final class PromoInfo {
        public String title;
        public String message;
        public String positiveButtonText;
        public String negativeButtonText;
        public PromoAction action;
        public String url;
    }

    public final Context context;

    public PromoConfig(Context context) {
        this.context = context;
    }

    public String getMessage() {
        return prefs.getString(context, "promo_message", null);
    }

    public void setMessage(String messageJson) {
        prefs.putString(context, "promo_message", messageJson);
    }

    /**
     * Returns null when nothing is stored or the text is not a JSON object. A missing text field
     * becomes an empty string through optString, but a missing url stays null.
     */
    public PromoInfo getPromoInfo() {
        String message = getMessage();
        if (message == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(message);
            PromoInfo info = new PromoInfo();
            info.title = json.optString("title");
            info.message = json.optString("content");
            info.positiveButtonText = json.optString("positive_button");
            info.negativeButtonText = json.optString("negative_button");
            info.url = json.optString("url", null);
            // An absent or empty url gives None. For example, {"url":""} yields None and so offers
            // no link to open.
            info.action = TextUtils.isEmpty(info.url) ? PromoAction.None : PromoAction.OpenUrl;
            return info;
        } catch (JSONException e) {
            LOG.error("Failed to parse promo message: " + message, e);
            return null;
        }
    }

    public void markPromoHandled() {
        prefs.remove(context, "promo_message");
    }
}
