// Stand-in for the Google Mobile Ads AdChoicesView of SDK 20 and later (see NativeAd): an empty frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
