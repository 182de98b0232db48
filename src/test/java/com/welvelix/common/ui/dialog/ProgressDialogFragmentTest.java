/*
 * Tests the progress dialog fragment in two parts. First its Parameter is written to a Parcel and
 * read back through CREATOR, and each field is compared, including the minimum display time that
 * was never set. Then the fragment is shown over a host activity holding a task under the
 * fragment's task id. A cancel press takes effect only after 1500 ms: the listener is told, the
 * task is cancelled, and the fragment is gone.
 */
package com.welvelix.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.welvelix.common.activity.ThinkActivity;

import app.module.CustomAsyncTask;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {
    /**
     * Host screen that sets an AppCompat theme before super.onCreate, so the dialog's AppCompat
     * views can inflate.
     */
    public static class HostActivity extends ThinkActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * A task that does nothing in the background; it is only registered with the host so the
     * fragment has something to cancel.
     */
    static class SlowTask extends CustomAsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    /** Every field comes back from the parcel, the cancel mode through its stored form. */
    @Test
    public void parameterSurvivesTheParcel() {
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.taskId = "t";
        parameter.max = 8;
        parameter.progress = 3;
        parameter.cancelable = true;
        parameter.cancelMode = 2;
        parameter.message = "m";
        // The parcel is rewound to position 0 after writing; otherwise the read would start past
        // the written data.
        Parcel parcel = Parcel.obtain();
        parameter.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ProgressDialogFragment.Parameter read = ProgressDialogFragment.Parameter.CREATOR.createFromParcel(parcel);
        assertEquals("t", read.taskId);
        assertEquals(3, read.progress);
        assertEquals(8, read.max);
        assertTrue(read.cancelable);
        assertEquals(2, read.cancelMode);
        assertEquals("m", read.message);
        // minDisplayTime was never set, so 1500 is the value a new Parameter already carries.
        assertEquals(1500, read.minDisplayTime);
    }

    /** Cancel waits out the minimum display time, then stops the host's task, tells the listener and closes. */
    @Test
    public void cancelStopsTheTaskAfterTheMinimumTime() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        SlowTask task = new SlowTask();
        // Registered under "t", the same key as parameter.taskId, which the fragment uses to find
        // the task to cancel.
        activity.getAsyncTasks().put("t", task);
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.taskId = "t";
        parameter.cancelable = true;
        // cancelMode 1 is the mode this cancel path runs under; the parcel test used 2.
        parameter.cancelMode = 1;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        int[] cancelled = {0};
        fragment.listener = new ProgressDialogFragment.Listener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onCancelled() {
                cancelled[0]++;
            }
        };
        // showSafely adds the fragment under the tag "progress", which is looked up at the end to
        // confirm removal.
        fragment.showSafely(activity, "progress");
        shadowOf(Looper.getMainLooper()).idle();

        // The positive button is the cancel control in this setup.
        fragment.positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the press nothing is cancelled yet, because the minimum display time has not
        // passed.
        assertEquals(0, cancelled[0]);
        // Advancing the clock by 1500 ms, the minimum display time, runs the delayed cancel: one
        // listener call, a cancelled task and a removed fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, cancelled[0]);
        assertTrue(task.isCancelled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));
    }
}
