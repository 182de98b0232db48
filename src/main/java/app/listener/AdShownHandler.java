/*
 * Reacts to an ad being shown for WebBrowserManageTabActivity by posting a p_2 task with code 1 to
 * a new Handler, so the follow-up runs after this callback returns.
 */
package app.listener;

import android.os.Handler;

import ads.AdManager;

import com.facebook.internal.p_2;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

public final class AdShownHandler implements AdManager.AdShowListener {
    public final WebBrowserManageTabActivity activity;

    public AdShownHandler(WebBrowserManageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdShowed() {
        new Handler().post(new p_2(this, 1));
    }
}
