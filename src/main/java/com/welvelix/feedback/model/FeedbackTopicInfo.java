package com.welvelix.feedback.model;

/**
 * A feedback topic: the key sent to the server and the name shown to the user.
 */
public final class FeedbackTopicInfo {
    public final String key;
    public final String name;

    public FeedbackTopicInfo(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
