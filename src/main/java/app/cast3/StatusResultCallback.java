/*
 * Reduces a RemoteMediaClient request result to its success flag and passes it to callback.d,
 * without logging.
 */
package app.cast3;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import io.bidmachine.h_2;

public final class StatusResultCallback implements ResultCallback {

    public final h_2 callback;

    public StatusResultCallback(h_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result _result) {
        // Throws ClassCastException if the result is not a MediaChannelResult.
        final RemoteMediaClient.MediaChannelResult result = (RemoteMediaClient.MediaChannelResult) _result;
        callback.d(result.getStatus().isSuccess());
    }
}
