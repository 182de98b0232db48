/*
 * Handles the deny button of a web page's location prompt by refusing the origin. The third
 * argument of invoke is false, so the refusal is not kept and the page can ask again.
 */
package webview.dialog;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class GeolocationDenyListener implements DialogInterface.OnClickListener {

    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationDenyListener(String origin_, GeolocationPermissions.Callback callback_) {
        callback = callback_;
        origin = origin_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }
}
