/*
 * Handles the result of a pause request on the remote media client: it logs the full status
 * through the device logger and passes the status's success flag to callback.d.
 */
package app.cast3;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import io.bidmachine.h_2;

public final class PauseResultCallback implements ResultCallback {

    public final h_2 callback;

    public PauseResultCallback(h_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result _result) {
        // The cast assumes a RemoteMediaClient request produced this result; any other Result type
        // throws ClassCastException.
        final RemoteMediaClient.MediaChannelResult result = (RemoteMediaClient.MediaChannelResult) _result;
        final Status status = result.getStatus();
        CastDevice.LOG.debug("==============> GoogleCastDevice > pause > status: " + status);
        callback.d(status.isSuccess());
    }
}
