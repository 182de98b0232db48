// Stand-in for the Cast framework's Session (see CastContext): a session with one device.
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class Session {
    private final String category;
    private final String sessionId;
    boolean connected;

    protected Session(Context applicationContext, String category, String sessionId) {
        this.category = category;
        this.sessionId = sessionId;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }
}
