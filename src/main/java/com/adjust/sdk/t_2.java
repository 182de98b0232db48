package com.adjust.sdk;

import com.ironsource.Gf;

// Deferred task: b selects the action, d and c carry its arguments.
public final class t_2
        implements Runnable {
    public final boolean c;
    public final Object d;
    public final int b;

    /**
     * Here d holds the target and c the flag; opcode 0 goes to ActivityHandler, and any other
     * value passes d to Gf as a Runnable.
     */
    public t_2(int opcode, Object target, boolean flag) {
        this.b = opcode;
        this.d = target;
        this.c = flag;
    }

    public void run() {
        switch (this.b) {
            default:
                Gf.c((Runnable) this.d, this.c);
                return;
            case 0:
                ActivityHandler.T((ActivityHandler) this.d, this.c);
        }
    }
}
