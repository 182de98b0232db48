/*
 * Receives connection events and typed JSON messages from the web player page and turns them into
 * calls on the session's playback listener. Static fields on CastSession carry the shared state:
 * webPageReady, playing, lastPlaybackMessage and lastVolume. Position, duration and end-of-media
 * updates are posted to the presenter's handler as tasks. Play state, navigation and autoplay
 * results are delivered directly on the calling thread. Messages that arrive before a listener is
 * set are only logged.
 */
package app.cast;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import app.module.Logger;

import app.callbacks.FinishTask;

import media.player.ProgressView;

import org.json.JSONObject;

import app.castweb.DurationUpdateTask;
import app.castweb.PositionUpdateTask;
import app.castweb.WebCastListener;

public final class CastSocketListener implements HttpServer.MediaListener {
    @Override
    public final void onConnected(String clientId) {
        Logger logger = CastSession.logger;
        logger.debug("WebSocket client connected: " + clientId);
        logger.debug("Single client mode: New client connected, previous connections disconnected");
        // A newly connected page counts as not ready until it sends message 25.
        CastSession.webPageReady = false;
    }

    @Override
    public final void onDisconnected(String clientId) {
        Logger logger = CastSession.logger;
        logger.debug("\uD83D\uDD0C WebSocket client disconnected: " + clientId);
        logger.debug("Single client mode: No active connections currently");
        // The same reset happens on disconnect, so a reconnecting page must report ready again.
        CastSession.webPageReady = false;
    }

    @Override
    public final void onMessage(int type, JSONObject data) {
        if (CastSession.playbackListener != null) {
            Logger logger = CastSession.logger;
            CastSession.PlaybackListener listener = CastSession.playbackListener;
            if (listener != null) {
                try {
                    switch (type) {
                        case 1:
                            // Repeated play messages are dropped: if playing is already true and
                            // the last play-state message was also 1, the break skips the callback
                            // and leaves both fields unchanged.
                            if (CastSession.playing && CastSession.lastPlaybackMessage == type) {
                                break;
                            }
                            ((WebCastListener) listener).onPlayingChanged(true);
                            logger.debug("  Browser playback state: Playing");
                            CastSession.playing = true;
                            CastSession.lastPlaybackMessage = type;
                            return;
                        case 2:
                            // This mirrors case 1, so a second pause while already paused is
                            // ignored.
                            if (!CastSession.playing && CastSession.lastPlaybackMessage == type) {
                                break;
                            }
                            ((WebCastListener) listener).onPlayingChanged(false);
                            logger.debug("Browser playback state: Paused");
                            CastSession.playing = false;
                            CastSession.lastPlaybackMessage = type;
                            return;
                        case 4:
                            float volume = (float) data.optDouble("volume", 0.0);
                            // The browser reports volume as a fraction, so 0.35 becomes 35.0 for
                            // the logs.
                            float volumePercent = 100.0f * volume;
                            CastWebVideoPresenter.logger.info("\u97f3\u91cf\u53d8\u5316: " + Math.round(volumePercent) + "%");
                            // Zero is not stored, so a mute leaves lastVolume at the last audible
                            // level.
                            if (volume > 0.0f) {
                                CastSession.lastVolume = volume;
                            }
                            logger.debug("Browser volume change: " + volumePercent + "%");
                            return;
                        case 7:
                            float position = (float) data.optDouble("position", 0.0);
                            WebCastListener positionListener = (WebCastListener) CastSession.playbackListener;
                            CastWebVideoPresenter.logger.info("\u64ad\u653e\u4f4d\u7f6e: ".concat(CastSession.formatTime(position)));
                            // The update is posted to the presenter's handler rather than applied
                            // on this thread. Case 11 does the same with the current position.
                            positionListener.presenter.handler.post(new PositionUpdateTask(positionListener, position));
                            logger.debug("Browser playback position: " + position + " seconds");
                            return;
                        case 9:
                            // Only status 500 counts as a load error. A missing status defaults to
                            // 200 and, like any other value, leaves the switch with nothing done.
                            if (data.optInt("status", 200) == 500) {
                                logger.debug("Browser media load error");
                                return;
                            }
                            break;
                        case 10:
                            float duration = (float) data.optDouble("duration", 0.0);
                            WebCastListener durationListener = (WebCastListener) CastSession.playbackListener;
                            durationListener.presenter.handler.post(new DurationUpdateTask(durationListener, duration));
                            logger.debug("Browser media duration: " + duration + " seconds");
                            return;
                        case 11:
                            float position2 = (float) data.optDouble("position", 0.0);
                            WebCastListener listenerCurrent = (WebCastListener) CastSession.playbackListener;
                            CastWebVideoPresenter.logger.info("\u64ad\u653e\u4f4d\u7f6e: ".concat(CastSession.formatTime(position2)));
                            listenerCurrent.presenter.handler.post(new PositionUpdateTask(listenerCurrent, position2));
                            logger.debug("Browser current position: " + position2 + " seconds");
                            return;
                        case 12:
                            WebCastListener endListener = (WebCastListener) listener;
                            CastWebVideoPresenter.logger.info("\u5a92\u4f53\u64ad\u653e\u7ed3\u675f");
                            endListener.presenter.handler.post(new FinishTask(endListener, 1));
                            logger.debug("Browser media playback ended");
                            return;
                        case 13:
                            // This is only logged here. CommandForwarder handles messages 13 and
                            // 14 itself before forwarding other messages.
                            logger.debug("Browser requested next image");
                            return;
                        case 14:
                            logger.debug("Browser requested previous image");
                            return;
                        case 17:
                            int playMode = data.optInt("playMode", 0);
                            // Codes 0, 1 and 2 map to stop after completion, single file loop and
                            // list loop. Any other value is logged as unknown with its number, and
                            // nothing else changes.
                            logger.debug(new StringBuilder("\uD83C\uDFB5 Browser playback mode change: ").append(playMode == 0 ? "Stop After Completion" : playMode == 1 ? "Single File Loop" : playMode == 2 ? "List Loop" : "Unknown Mode(" + playMode + ")").toString());
                            return;
                        case 18:
                            logger.warn("Browser requested next media, calling onMediaNavigationRequested(1)", null);
                            ((WebCastListener) CastSession.playbackListener).onMediaNavigationRequested(1);
                            return;
                        case 19:
                            WebCastListener previousListener = (WebCastListener) listener;
                            previousListener.onMediaNavigationRequested(-1);
                            logger.debug("Browser requested previous media");
                            return;
                        case 23:
                            ProgressView progressView = (ProgressView) ((WebCastListener) listener).presenter.view;
                            if (progressView != null) {
                                progressView.onAutoPlaySucceeded();
                            }
                            logger.debug("Auto play success");
                            return;
                        case 24:
                            // Missing fields fall back to error code 1000, browser code 0 and an
                            // empty message, so the view always receives three values.
                            int errorCode = data.optInt("errorCode", 1000);
                            String errorMessage = data.optString("errorMessage", "");
                            int browserErrorCode = data.optInt("browserErrorCode", 0);
                            ProgressView progressViewError = (ProgressView) ((WebCastListener) CastSession.playbackListener).presenter.view;
                            if (progressViewError != null) {
                                progressViewError.onAutoPlayFailed(errorCode, browserErrorCode, errorMessage);
                            }
                            logger.warn("Auto play failed with error code: " + errorCode + ", message: " + errorMessage, null);
                            return;
                        case 25:
                            // The flag is set before the view is told, so anything the view does
                            // in response already sees the page as ready.
                            CastSession.webPageReady = true;
                            ProgressView progressViewReady = (ProgressView) ((WebCastListener) listener).presenter.view;
                            if (progressViewReady != null) {
                                progressViewReady.onWebPageReady();
                            }
                            logger.debug("Web page ready to receive commands");
                            return;
                        default:
                            logger.debug("Received unknown WebSocket message: " + CastSession.messageName(type));
                            return;
                    }
                } catch (Exception e) {
                    // Any exception thrown in a case is logged and swallowed, so it does not
                    // propagate to the server's caller. This includes a ClassCastException when
                    // the listener or view is of another class.
                    logger.warn("Error handling WebSocket message: " + e.getMessage(), null);
                }
            }
        } else {
            CastSession.logger.debug("Received WebSocket message but no listener set: " + CastSession.messageName(type));
        }
    }
}
