/*
 * Handles the result returned to the browser fragment from a launched activity, forwarding a
 * returned "url" extra to the fragment's presenter for sharing.
 */
package app.dispatch2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.WebBrowserFragment2;
import app.module.Logger;
import app.download.view.ShareDialogView;

/** The result of the screen the browser opened to pick a link: the browser shares the link. */
public final class CrashlyticsEventHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public CrashlyticsEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        Logger log = WebBrowserFragment2.LOG;
        // -1 is Android's RESULT_OK; cancelled results and any other code are ignored.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            // A successful result with no data intent or no "url" string is dropped silently, so
            // nothing is shared.
            if (intent == null) {
                return;
            }
            String stringExtra = intent.getStringExtra("url");
            if (stringExtra == null) {
                return;
            }
            // The presenter is fetched at result time, so it reflects the fragment's current
            // holder.
            fragment.presenterHolder.getPresenter().onShareLink(stringExtra);
        }
    }
}
