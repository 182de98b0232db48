/*
 * Runs a deferred boolean update chosen by b. Kind 0 passes flag c and an ActivityHandler to
 * ActivityHandler.l, and any other kind applies c to the BidPlayer that owns an EventRelay's
 * handler.
 */
package com.adjust.sdk;

import player.BidPlayer;
import player.FlagChangedEvent;

import playerevents.EventRelay;

import session.SessionConstants;

public final class d_2 implements Runnable {
    public final int b;
    public final Object d;
    public final boolean c;

    public d_2(int kind, Object payload, boolean flag) {
        this.b = kind;
        this.d = payload;
        this.c = flag;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0: {  // ActivityHandler.l
                ActivityHandler t = (ActivityHandler) d;
                ActivityHandler.l(t, c);
                break;
            }

            default: {
                EventRelay t = (EventRelay) d;
                BidPlayer.EventHandler handler = t.handler;
                int version = SessionConstants.version;

                BidPlayer bidPlayer = handler.owner;
                // Event 23 goes out only when the flag actually changes, so repeated runs with the
                // same value notify listeners once.
                if (bidPlayer.flagEnabled != c) {
                    bidPlayer.flagEnabled = c;
                    bidPlayer.listeners.sendEvent(23, new FlagChangedEvent(c));
                }
                break;
            }
        }
    }

}
