/*
 * Pairs an Android Context with a placement id string, both public final fields set once by the
 * constructor.
 */
package app.ads4;

import android.content.Context;

public final class PlacementRequest {

    public final Context context;
    public final String placementId;

    public PlacementRequest(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }
}
