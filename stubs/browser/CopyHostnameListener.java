// Stand-in for the host name long-press listener of the in-app browser of the ad network bundled
// under com.belrivia.ng.sdk (not rebuilt): it copies the page's url to the clipboard.
package browser;

import android.content.ClipData;
import android.view.View;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class CopyHostnameListener implements View.OnLongClickListener {
    public final BrowserActivity activity;

    public CopyHostnameListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        BrowserController controller = activity.controller;
        if (controller == null || controller.clients.url == null) {
            return false;
        }
        controller.clipboard.setPrimaryClip(ClipData.newPlainText("url", controller.clients.url));
        return true;
    }
}
