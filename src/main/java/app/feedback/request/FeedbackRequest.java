package app.feedback.request;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * One feedback as the feedback screen sends it: topics, text, contact, attached images, whether
 * the app's log goes along, the rating, and the scene, source and extras of its caller.
 */
public final class FeedbackRequest {
    public final String[] topics;
    public String content;
    public ArrayList<Uri> attachments;
    public String contact;
    public boolean uploadLogs;
    public int rating;
    public String scene;
    public String source;
    public Bundle extras;

    public FeedbackRequest(String[] topics) {
        this.topics = topics;
    }
}
