// Stand-in for the PubNative HyBid SDK's PNAPIContentInfoView (see net.pubnative.lite.sdk.models.Ad).
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

public class PNAPIContentInfoView extends FrameLayout {
    public PNAPIContentInfoView(Context context) {
        super(context);
    }
}
