/*
 * Stores a pin and a security question as JSON, opens PasscodeLockActivity and taps recovery,
 * which must start VerifySecurityQuestionActivity for a result. That screen is built from the same
 * intent and waits until its question is shown. It must reject a wrong answer with a visible error
 * and accept the stored answer by finishing with RESULT_OK. The result is then fed back to the
 * lock screen, after which entering 5678 twice must store the hash of 5678. tearDown clears both
 * preferences.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AppSettings;
import app.controller.LockPinManager;
import lock.ActivityCallback;

/** A forgotten passcode: the security answer is checked, and a right one lets a new passcode be set. */
@RunWith(RobolectricTestRunner.class)
public class VerifySecurityQuestionActivityTest {

    @After
    public void tearDown() {
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "LockPin", null);
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "security_question_info", null);
    }

    @Test
    public void theRightAnswerLetsANewPasscodeBeSet() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new LockPinManager(app).setLockPin("1234");
        // The JSON holds a question code, the question text and the answer; "Rex" is the answer
        // accepted later.
        AppSettings.prefs.putString(app, "security_question_info", "{\"question_code\":1,\"question\":\"First pet?\",\"answer\":\"Rex\"}");
        ActivityController<PasscodeLockActivity> lock = Robolectric.buildActivity(PasscodeLockActivity.class).setup();
        PasscodeLockActivity passcode = lock.get();
        passcode.recoveryButton.performClick();
        // The request is made for a result, so the outcome can come back to the lock screen.
        Intent ask = shadowOf(passcode).getNextStartedActivityForResult().intent;
        assertEquals(VerifySecurityQuestionActivity.class.getName(), ask.getComponent().getClassName());

        VerifySecurityQuestionActivity verify = Robolectric.buildActivity(VerifySecurityQuestionActivity.class, ask).setup().get();
        // The lambda gives true once the question is shown and null otherwise, so the question
        // text is awaited rather than read at once.
        DownloadResultNotificationHandleEmptyActivityTest.waitFor(() -> "First pet?".contentEquals(verify.questionTextView.getText()) ? true : null);
        assertEquals("First pet?", verify.questionTextView.getText().toString());
        verify.answerEditText.setText("Cat");
        verify.verifyButton.performClick();
        ShadowLooper.idleMainLooper();
        // A wrong answer shows the error view and keeps the screen open.
        assertEquals(View.VISIBLE, verify.errorTextView.getVisibility());
        assertFalse(verify.isFinishing());
        verify.answerEditText.setText("Rex");
        verify.verifyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // receiveResult delivers RESULT_OK to the lock screen as if the verify screen had returned
        // to it.
        shadowOf(passcode).receiveResult(ask, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        ActivityCallback keys = new ActivityCallback(passcode, 4);
        // The new pin is typed twice, once to choose it and once to confirm it, idling after each.
        for (String pin : new String[] {"5678", "5678"}) {
            for (char c : pin.toCharArray()) {
                keys.onDialPadClick(c - '0');
            }
            ShadowLooper.idleMainLooper();
        }
        // The stored pin is the hash of the digits, not the digits themselves.
        assertEquals(LockPinManager.hashString("5678"), AppSettings.prefs.getString(app, "LockPin", null));
        lock.pause().stop().destroy();
    }
}
