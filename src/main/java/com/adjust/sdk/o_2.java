/*
 * Defers one of four static calls, picked by opcode. Each call takes the two stored payloads cast
 * to its parameter types: 0 goes to ActivityHandler, 1 to Ce$a, 2 to WeiCpt, and any other opcode
 * to pi_2.
 */
package com.adjust.sdk;

import com.inmobi.media.pi_2;
import com.ironsource.Ce$a;
import com.ironsource.ne_2;
import com.ironsource.te;
import com.mbridge.msdk.config.component.wei.WeiCpt;

// Deferred task: b selects the action, c and d carry its arguments.
public final class o_2
        implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * c and d are passed in order as the chosen call's two arguments. A wrong type fails with
     * ClassCastException only when run() executes, not here.
     */
    public o_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    public void run() {
        switch (this.b) {
            default: {
                pi_2.d((pi_2) this.c, (String) this.d);
                return;
            }
            case 2: {
                WeiCpt.g((WeiCpt) this.c, (com.mbridge.msdk.config.component.wei.model.a_2) this.d);
                return;
            }
            case 1: {
                Ce$a.b((ne_2) this.c, (te) this.d);
                return;
            }
            case 0: {
                ActivityHandler.b((ActivityHandler) this.c, (OnIsEnabledListener) this.d);
            }
        }
    }
}
