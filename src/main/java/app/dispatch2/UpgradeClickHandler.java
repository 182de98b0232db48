/*
 * Handles a browser title bar button by starting an activity from the browser fragment.
 */
package app.dispatch2;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.browser.WebBrowserFragment2;
import app.module.Logger;

/** The browser's "upgrade" title bar button: opens the license upgrade screen. */
public final class UpgradeClickHandler implements TitleBar.ButtonClickListener {
    public final int kind;
    public final Object target;

    public UpgradeClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.target;
        Logger log = WebBrowserFragment2.LOG;
        // The fragment, not its activity, starts the explicit intent, whose component is
        // AppLicenseUpgradeActivity with the host activity as context.
        webBrowserFragment2.startActivity(new Intent(webBrowserFragment2.getActivity(), AppLicenseUpgradeActivity.class));
    }
}
