/*
 * Dialog click listener that holds a geolocation permission callback and its origin. On a click it
 * passes both to Th.a, together with the dialog and the clicked button.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Th;

public final class GeoAllowListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        Th.a(callback, origin, di, i);
    }
}
