/*
 * Defers one call chosen by opcode on a single payload. Opcode 0 goes to ActivityHandler.j, 1 goes
 * to j_2.g, and any other opcode reports a playback source as ready to its callback.
 */
package com.adjust.sdk;

import playback.Playable;
import playback.PlaybackSource;

// Deferred task: b selects the action, c carries its target.
public final class u_2
        implements Runnable {
    public final int b;
    public final Object c;

    public u_2(Object payload, int opcode) {
        this.b = opcode;
        this.c = payload;
    }

    @Override
    public void run() {
        switch (this.b) {
            default:
                PlaybackSource source = (PlaybackSource) this.c;
                // A source already marked released is skipped, so its callback is never told it is
                // ready after release.
                if (!source.released) {
                    Playable.Callback listener = source.callback;
                    listener.onSourceReady(source);
                }

                break;
            case 1:
                com.facebook.internal.j_2.g((com.facebook.internal.j_2) this.c);
                break;
            case 0:
                ActivityHandler.j((ActivityHandler) this.c);
        }
    }
}
