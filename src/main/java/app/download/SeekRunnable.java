/*
 * Seeks media to a stored position, chosen by type: type 0 seeks a local player and other types
 * seek a cast device. The position value is passed through unchanged.
 */
package app.download;

import app.cast3.CastDevice;
import app.cast3.GoogleCastController;
import app.player.ui.VideoPlayerApi;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Type 0 seeks the player. Other types seek the cast device's remote media client to the
 * same position.
 */
public final class SeekRunnable implements Runnable {
    public final Object owner;
    public final long position;
    public final int type;

    public SeekRunnable(Object obj, long j, int i) {
        this.type = i;
        this.owner = obj;
        this.position = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ((VideoPlayerApi) obj).seekTo(this.position);
                return;
            default:
                // On the cast path, the seek is silently dropped when the device has no controller
                // or the controller has no remote media client.
                GoogleCastController googleCastController = ((CastDevice) obj).controller;
                if (googleCastController != null) {
                    RemoteMediaClient remoteMediaClient = googleCastController.mediaClient;
                    if (remoteMediaClient != null) {
                        // The options carry only a position, so all other seek settings keep the
                        // MediaSeekOptions builder defaults.
                        remoteMediaClient.seek(new MediaSeekOptions.Builder().setPosition(this.position).build());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
