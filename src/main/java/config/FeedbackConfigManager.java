package config;

import android.content.Context;

import app.feedback.FeedbackConfig;

/** Gives the feedback screen the feedback configuration (its topics show only with one). */
public final class FeedbackConfigManager {
    private static final FeedbackConfigManager INSTANCE = new FeedbackConfigManager();

    public final FeedbackConfig config = FeedbackConfig.INSTANCE;

    public static FeedbackConfigManager getInstance(Context context) {
        return INSTANCE;
    }
}
