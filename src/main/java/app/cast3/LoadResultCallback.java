/*
 * Receives the asynchronous result of CastLoadTask's media load and logs its status code. It then
 * passes only the success flag to a DefaultModeCallback, which switches the device to Default mode
 * on success before notifying its own callback.
 */
package app.cast3;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class LoadResultCallback implements ResultCallback {

    public final DefaultModeCallback callback;

    public LoadResultCallback(DefaultModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result _result) {
        final RemoteMediaClient.MediaChannelResult result = (RemoteMediaClient.MediaChannelResult) _result;
        GoogleCastController.LOG.debug("==============> GoogleCastController > run > statusCode: " + result.getStatus().getStatusCode());
        callback.onResult(result.getStatus().isSuccess());
    }
}
