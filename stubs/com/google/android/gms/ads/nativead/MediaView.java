// Stand-in for the Google Mobile Ads MediaView of SDK 20 and later (see NativeAd): an empty frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
