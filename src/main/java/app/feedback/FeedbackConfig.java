package app.feedback;

import app.module.FeedbackApiClient;

/** How the app's feedback is sent: through the program's own client to the feedback server. */
public final class FeedbackConfig {
    public static final FeedbackConfig INSTANCE = new FeedbackConfig();

    /** The client that sends each feedback. */
    public final Class<FeedbackApiClient> handler = FeedbackApiClient.class;
}
