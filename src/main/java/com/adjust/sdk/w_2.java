/*
 * Defers one of two calls by opcode. Opcode 0 passes the stored pair to ActivityHandler.U in
 * swapped order, d then c. Any other opcode calls ImageViewUtils.f with a Uri from c and an
 * ImageView from d.
 */
package com.adjust.sdk;

import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

// Deferred task: b selects the action, c and d carry its arguments.
public final class w_2
        implements Runnable {
    public final Object d;
    public final Object c;
    public final int b;

    public w_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    public void run() {
        switch (this.b) {
            default:
                ImageViewUtils.f((Uri) this.c, (ImageView) this.d);
                break;
            case 0:
                ActivityHandler.U((AdjustThirdPartySharing) this.d, (ActivityHandler) this.c);
        }
    }
}
