/*
 * Back-gesture callback that forwards each back invocation to TestSuiteActivity.h().
 */
package app.window;

import android.window.OnBackInvokedCallback;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class BackCallback implements OnBackInvokedCallback {
    public final void onBackInvoked() {
        TestSuiteActivity.h();
    }
}
