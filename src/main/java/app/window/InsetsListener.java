/*
 * Window insets listener that hands each view and insets pair to TestSuiteActivity.j and returns
 * whatever insets that call produces.
 */
package app.window;

import android.view.View;
import android.view.WindowInsets;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return TestSuiteActivity.j(view, windowInsets);
    }
}
