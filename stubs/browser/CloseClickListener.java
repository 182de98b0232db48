// Stand-in for the close button listener of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it closes the screen.
package browser;

import android.view.View;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public CloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
