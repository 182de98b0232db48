// Stand-in for the Cast framework's CastContext (play-services-cast-framework), whose served form
// needs the Google Play services app and its Cast module, which Robolectric and this machine don't
// have. It puts the stand-in Cast TV (stub.tv.CastTv) on the LAN and hands out the session manager.
package com.google.android.gms.cast.framework;

import android.content.Context;

import stub.tv.CastTv;

public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager;

    private CastContext(Context context) {
        CastTv.get(context);
        sessionManager = new SessionManager(context);
    }

    /** Call on the main thread. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext(context.getApplicationContext());
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
