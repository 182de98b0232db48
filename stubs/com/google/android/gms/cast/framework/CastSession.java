// Stand-in for the Cast framework's CastSession (see CastContext): a session with the stand-in
// Cast TV, whose media client and volume it hands on.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;

import stub.tv.CastTv;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(Context context, String category, String sessionId) {
        super(context, category, sessionId);
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return CastTv.get().volume;
    }

    public void setVolume(double volume) throws IOException {
        CastTv.get().volume = volume;
    }

    public void setMute(boolean mute) throws IOException {
        CastTv.get().muted = mute;
    }

    public boolean isMute() {
        return CastTv.get().muted;
    }
}
