package app.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.RemoteConfig;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A free trial of download acceleration runs for the remote-config time, then ends with an event. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateTrialManagerTest {
    public static final class EndListener {
        int ends;

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEnd(AccelerateEndEvent event) {
            ends++;
        }
    }

    @After
    public void forgetConfig() {
        RemoteConfig.getInstance().update(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trialRunsThenEnds() throws Exception {
        // Acceleration is a paid feature with a free trial only where remote config turns it on.
        RemoteConfig.getInstance().update(new JSONObject().put("IsOpenAccelerate", true));
        shadowOf(Looper.getMainLooper()).idle();
        AccelerateTrialManager manager = AccelerateTrialManager.getInstance();
        EndListener listener = new EndListener();
        EventBus.getDefault().register(listener);

        manager.startFreeTrial();
        assertTrue(manager.freeTrialState.isActive());
        // The trial length comes from remote config ("vd" / AccelerateFreeTryDurationLimit, 60 s by default).
        long limit = RemoteConfig.getInstance().getLong(60000L, "vd", "AccelerateFreeTryDurationLimit");
        assertEquals(limit / 1000, manager.remainingSeconds);

        manager.timer.onFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.freeTrialState.isActive());
        assertNull(manager.timer);
        assertEquals(1, listener.ends);
        EventBus.getDefault().unregister(listener);
    }
}
