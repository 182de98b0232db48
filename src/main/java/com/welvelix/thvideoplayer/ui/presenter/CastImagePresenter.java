package com.welvelix.thvideoplayer.ui.presenter;

import android.net.Uri;

import com.mbridge.msdk.advanced.manager.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.cast.CastSession;
import app.cast.CastSocketListener;
import app.cast.CommandForwarder;
import app.cast.HttpServer;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenter;
import cast.control.CastController;
import cast.control.ImageTransitionCallback;
import cast.control.LocalImageCallback;
import media.player.MediaListView;
import media.player.VolumeView;
import subtitle2.SubtitleSettingsListener;
import vs.HttpServerHolder;

/**
 * Casts a list of pictures, one at a time: to a DLNA TV through the cast controller, or to a TV's
 * browser through the web page service, as a slideshow the screen can start, pause and resume.
 */
public class CastImagePresenter extends BasePresenter<VolumeView> implements MediaListView {
    public static final Logger logger = new Logger("CastImagePresenter");

    public final CastSession.SlideshowState slideshow = new CastSession.SlideshowState();
    public boolean dlna;

    /** Told when the slideshow of this presenter starts or stops. */
    public static final class SlideshowCallback {
        public final CastImagePresenter presenter;
        public final CastSession.SlideshowState session;

        public SlideshowCallback(CastImagePresenter presenter, CastSession.SlideshowState session) {
            this.presenter = presenter;
            this.session = session;
        }

        public void onSlideshowStateChanged(boolean running) {
            VolumeView view = (VolumeView) presenter.view;
            if (view != null) {
                view.setMuted(running);
            }
        }
    }

    public CastImagePresenter() {
        slideshow.callback = new SlideshowCallback(this, slideshow);
    }

    /** The pictures to show on a DLNA TV. */
    @Override
    public void setItems(ArrayList urls) {
        dlna = true;
        replaceItems(urls);
    }

    /** The pictures to show in the TV's browser, which can also ask for the next or previous one. */
    @Override
    public void showList(ArrayList urls) {
        dlna = false;
        replaceItems(urls);
        HttpServer server = HttpServerHolder.getInstance().httpServer;
        if (server != null) {
            slideshow.messageListener = new CastSocketListener();
            server.mediaListener = new CommandForwarder(slideshow);
        }
    }

    private void replaceItems(ArrayList urls) {
        slideshow.items.clear();
        for (Object url : urls) {
            slideshow.items.add(String.valueOf(url));
        }
        slideshow.currentIndex = -1;
    }

    @Override
    public void bindAdManager(e_2 manager) {
        slideshow.progressListener = new SubtitleSettingsListener(this, manager);
    }

    @Override
    public void selectItem(int position) {
        updateCurrentIndex(position);
    }

    /** Shows the picture at position on the TV; a running slideshow goes on from there. */
    public void updateCurrentIndex(int position) {
        if (position < 0 || position >= slideshow.items.size() || position == slideshow.currentIndex) {
            return;
        }
        slideshow.currentIndex = position;
        show(position);
        if (slideshow.running && !slideshow.paused) {
            slideshow.handler.removeCallbacks(slideshow.advanceRunnable);
            slideshow.handler.postDelayed(slideshow.advanceRunnable, slideshow.intervalMs);
            slideshow.updateProgress();
        }
    }

    /** Sends the picture at position to the TV and turns the screen's pager to it. */
    public void show(int position) {
        String url = slideshow.items.get(position);
        if (dlna) {
            showOnTv(url);
        } else {
            sendToBrowser(url);
        }
        VolumeView view = (VolumeView) this.view;
        if (view != null) {
            view.setVolume(position);
        }
    }

    /** Starts the slideshow from the next picture. */
    @Override
    public boolean isPlaying() {
        if (slideshow.items.isEmpty()) {
            return false;
        }
        slideshow.running = true;
        slideshow.paused = false;
        slideshow.handler.removeCallbacks(slideshow.advanceRunnable);
        slideshow.handler.postDelayed(slideshow.advanceRunnable, slideshow.intervalMs);
        slideshow.updateProgress();
        slideshow.callback.onSlideshowStateChanged(true);
        return true;
    }

    /** Pauses the running slideshow. */
    @Override
    public void clearList() {
        slideshow.paused = true;
        slideshow.handler.removeCallbacks(slideshow.advanceRunnable);
        slideshow.progressAnimator.cancel();
        slideshow.callback.onSlideshowStateChanged(false);
    }

    /** Whether the slideshow is paused. */
    @Override
    public boolean isLoading() {
        return slideshow.running && slideshow.paused;
    }

    /** Resumes the paused slideshow. */
    @Override
    public void hideList() {
        isPlaying();
    }

    /** Ends the slideshow. */
    @Override
    public void refreshList() {
        slideshow.running = false;
        slideshow.paused = false;
        slideshow.handler.removeCallbacks(slideshow.advanceRunnable);
        slideshow.progressAnimator.cancel();
        slideshow.callback.onSlideshowStateChanged(false);
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0 && position < slideshow.items.size()) {
            slideshow.items.remove(position);
            if (position < slideshow.currentIndex) {
                slideshow.currentIndex--;
            }
            slideshow.currentIndex = Math.min(slideshow.currentIndex, slideshow.items.size() - 1);
        }
    }

    @Override
    public void showPermissionDialog() {
        logger.warn("No permission to read the pictures to cast");
    }

    /** Turns the picture in the TV's browser a quarter turn. */
    public void rotate() {
        AppExecutors.serialExecutor.execute(() -> {
            HttpServer server = HttpServerHolder.getInstance().httpServer;
            HttpServer.ClientSocket socket = server != null ? server.currentSocket : null;
            try {
                if (socket != null) {
                    socket.send(new JSONObject().put("type", 21).put("data", new JSONObject()).toString());
                }
            } catch (JSONException | IOException e) {
                logger.error("Failed to rotate the picture", e);
            }
        });
    }

    /** Ends casting to the DLNA TV. */
    public void stopDlnaCast() {
        VolumeView view = (VolumeView) this.view;
        CastController.getInstance().stopPlay(view != null ? view.getContext() : null, null);
    }

    private void showOnTv(String url) {
        CastController controller = CastController.getInstance();
        File file = localFile(url);
        VolumeView view = (VolumeView) this.view;
        if (file != null && view != null) {
            controller.startWebServer(view.getContext(), file, new LocalImageCallback(controller, file, null, view.getContext()));
        } else if (controller.castDevice != null) {
            controller.castDevice.showImage(url, new ImageTransitionCallback(controller, null));
        }
    }

    /** Sends the picture's address to the browser page; a local file is served by the page service. */
    private void sendToBrowser(String url) {
        File file = localFile(url);
        String address = file != null ? "/file?path=" + Uri.encode(file.getPath()) : url;
        AppExecutors.serialExecutor.execute(() -> {
            HttpServer server = HttpServerHolder.getInstance().httpServer;
            HttpServer.ClientSocket socket = server != null ? server.currentSocket : null;
            if (socket == null) {
                logger.warn("No browser connected to show " + address);
                return;
            }
            if (file != null) {
                server.files.add(file.getPath());
            }
            try {
                JSONObject data = new JSONObject().put("url", address).put("image", true);
                socket.send(new JSONObject().put("type", 3).put("data", data).toString());
            } catch (JSONException | IOException e) {
                logger.error("Failed to send the picture to the browser", e);
            }
        });
    }

    private static File localFile(String url) {
        if (url.startsWith("file://")) {
            return new File(Uri.parse(url).getPath());
        }
        return url.startsWith("/") ? new File(url) : null;
    }
}
