/*
 * Receives the result of an image-path media channel request and logs its status code through the
 * image controller's logger. It then passes only the success flag to an ImageModeCallback, which
 * switches the device to Image mode on success.
 */
package app.cast3;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class ImageLoadCallback implements ResultCallback {

    public final ImageModeCallback callback;

    public ImageLoadCallback(ImageModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull Result _result) {
        final RemoteMediaClient.MediaChannelResult result = (RemoteMediaClient.MediaChannelResult) _result;
        GoogleCastImageController.LOG.debug("==============> GoogleCastImageController > loadImage > statusCode: " + result.getStatus().getStatusCode());
        callback.onResult(result.getStatus().isSuccess());
    }

}
