/*
 * Keeps, in the "push_topics" preferences, the topics whose leaving failed, stored as one
 * comma-joined string and read back into a list.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.ArrayList;
import java.util.Arrays;

/** The push topics state: the topics last joined and those whose leaving failed, to be retried. */
public final class PushTopicStore {
    /**
     * Shared with PushTokenManager, which keeps the push token in the same file.
     */
    public static final PreferenceStore preferenceStore = PreferenceStores.create("push_topics");

    public static ArrayList<String> getFailedTopics(Context context) {
        String stored = preferenceStore.getString(context, "failed_unsubscribe_topics", null);
        ArrayList<String> topics = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            // Limit -1 keeps trailing empty items; the round trip holds only for topic names
            // without commas.
            topics.addAll(Arrays.asList(stored.split(",", -1)));
        }
        return topics;
    }

    public static void saveFailedTopics(Context context, ArrayList<String> topics) {
        preferenceStore.putString(context, "failed_unsubscribe_topics", TextUtils.join(",", topics));
    }
}
