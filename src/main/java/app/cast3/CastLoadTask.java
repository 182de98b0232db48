/*
 * Loads a titled URL onto the current Cast receiver as a buffered movie that starts playing on its
 * own, and reports the outcome to a DefaultModeCallback. run first refreshes the controller's
 * session. If there is no session or media client, it reports false at once. Otherwise it sends
 * the request and leaves the asynchronous result to a LoadResultCallback.
 */
package app.cast3;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;

public final class CastLoadTask implements Runnable {

    public final String title, url;
    public final GoogleCastController controller;
    public final DefaultModeCallback callback;

    public CastLoadTask(GoogleCastController controller, DefaultModeCallback callback, String title, String url) {
        this.controller = controller;
        this.callback = callback;
        this.title = title;
        this.url = url;
    }

    @Override
    public void run() {
        // Picks up a connected session the framework may already hold; a session that is not
        // connected leaves the controller's fields as they were.
        controller.refreshSession();
        final CastSession session = controller.session;
        if (session == null || controller.mediaClient == null) {
            GoogleCastController.LOG.error("==============> GoogleCastController > load > no session or client", null);
            callback.onResult(false);
            return;
        }

        final MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);

        // The content type is a wildcard video type, so the URL alone identifies the stream.
        final MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/*")
                .setMetadata(mediaMetadata)
                .build();

        final MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .build();

        // LoadResultCallback reduces the request status to a boolean for the DefaultModeCallback.
        controller.mediaClient.load(request).setResultCallback(new LoadResultCallback(callback));
    }

}
