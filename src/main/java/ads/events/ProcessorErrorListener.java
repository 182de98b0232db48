/*
 * Converts a VastProcessor error into an AdError2 with code 18 and the same message, logging it
 * under the VideoAdProcessor tag before handing it to the stored OnErrorListener.
 */
package ads.events;

import android.content.Context;

import ad.vast.VastProcessor;

import sdk.AdError2;

import app.module.Logger;

public final class ProcessorErrorListener implements VastProcessor.VastCallback {
    public final Context context;
    public final VideoAdProcessor.OnErrorListener errorCallback;

    public ProcessorErrorListener(VideoAdProcessor videoAdProcessor, Context context2, VideoAdProcessor.OnErrorListener onErrorListener) {
        this.context = context2;
        this.errorCallback = onErrorListener;
    }

    @Override // ad.vast.VastProcessor.VastCallback
    public final void onError(PlayerInfo adError) {
        String str = adError.message;
        Logger.error("VideoAdProcessor", str, null);
        this.errorCallback.onError(new AdError2(18, str));
    }
}
