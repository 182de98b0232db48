package app.cast;

import java.util.ArrayList;
import java.util.List;

import app.media.FileInfo;
import app.model.PlayState;
import app.module.Logger;
import castmodel.PlayMode;
import cast.control.CastController;
import vs.HttpServerHolder;

/**
 * The cast to a TV's browser that is going on: the playlist, its play order, the current position
 * in that order, the play mode and what the page last reported, kept beyond the cast screen.
 */
public final class CastSession2 {
    public static final Logger LOG = new Logger("CastSession2");

    public final ArrayList<Integer> playOrder = new ArrayList<>();
    public int currentIndex;
    public PlayMode playMode = PlayMode.List;
    public CastingAdapter adapter;
    /** 1 video, 2 audio. */
    public int mediaType;
    public PlayState playState = PlayState.Unknown;

    public static final class Holder {
        public static final CastSession2 INSTANCE = new CastSession2();
    }

    /** The same session, for those that only stop the device search. */
    public static final class Notifier {
        public static final CastSession2 INSTANCE = Holder.INSTANCE;
    }

    /** The playlist's files, in the adapter's order. */
    public List<FileInfo> getFileInfos() {
        return FileInfo.listOf(adapter);
    }

    /** A new cast starts from the first file, in order. */
    public void prepare() {
        playOrder.clear();
        currentIndex = 0;
        playMode = PlayMode.List;
        playState = PlayState.Unknown;
    }

    /** Stops searching for DLNA and Google Cast devices; the browser cast needs none. */
    public void stopDiscovery() {
        LOG.debug("stopDiscovery");
        CastController.getInstance().release();
    }

    /** The cast has ended: nothing listens to the page any longer. */
    public void stop() {
        LOG.debug("stop");
        CastSession.playbackListener = null;
        HttpServer server = HttpServerHolder.getInstance().httpServer;
        if (server != null) {
            server.mediaListener = null;
        }
        adapter = null;
        prepare();
    }
}
