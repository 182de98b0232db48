/*
 * Sends one feedback through the presenter to a local feedback server and checks what it receives.
 * A stub view records each result the presenter reports. The presenter sends in the background, so
 * the test polls until a result appears. It then checks the received subject, content and email,
 * and that the saved draft has lost its content but kept its contact.
 */
package com.welvelix.feedback.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.controller.AppSettings;
import app.feedback.request.FeedbackRequest;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import contract.IFeedbackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.feedback.FeedbackServer;

/** A feedback goes through the presenter and the program's own client to the feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {
    /**
     * Started on a free port for each test and pointed to through the "feedback_server" setting.
     */
    private FeedbackServer server;
    private Context context;
    /**
     * Each result the presenter reports to the view, in order.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new FeedbackServer(0);
        context = RuntimeEnvironment.getApplication();
        AppSettings.prefs.putString(context, "feedback_server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Attaches a stub view that supplies the application context and records results; the other
     * callbacks do nothing.
     */
    private FeedbackPresenter attachedPresenter() {
        FeedbackPresenter presenter = new FeedbackPresenter();
        presenter.attachView(new IFeedbackView() {
            public Context getContext() {
                return context;
            }

            public void showNoNetwork() {
            }

            public void onFeedbackResult(boolean success) {
                results.add(success);
            }

            public void updateTypeOptions(ArrayList<FeedbackTopicInfo> infos, int[] selected) {
            }
        });
        return presenter;
    }

    @Test
    public void feedbackReachesTheServerAndClearsTheDraft() throws Exception {
        FeedbackPresenter presenter = attachedPresenter();
        // A draft is saved first so the test can see that a successful send clears its content.
        presenter.saveDraft("half written", "me@example.com");
        FeedbackRequest request = new FeedbackRequest(new String[]{"Crash"});
        request.content = "The app closes when I open a video";
        request.contact = "me@example.com";
        request.rating = 2;
        presenter.sendFeedback(request);

        // Polls up to 200 times at 20 ms each (about 4 s), idling the main looper so the result
        // callback can run.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(true), results);
        Map<String, String> received = server.received().get(0);
        // The subject carries the topic and rating as "[Crash] - [Rate: 2]", and the content
        // begins with the text followed by a newline.
        assertTrue(received.get("subject").contains("[Crash] - [Rate: 2]"));
        assertTrue(received.get("content").startsWith("The app closes when I open a video\n"));
        assertEquals("me@example.com", received.get("email"));
        // After a successful send the draft's content is cleared while its contact stays.
        assertNull(presenter.loadDraft().first);
        assertEquals("me@example.com", presenter.loadDraft().second);
    }
}
