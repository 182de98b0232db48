package com.welvelix.thvideoplayer.ui.presenter;

import android.content.Context;
import android.net.Uri;

import com.mbridge.msdk.advanced.manager.e_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cast.CastHelper;
import app.cast.HttpServer;
import app.module.Logger;
import app.mvp.BasePresenter;
import cast.control.CastController;
import cast.control.ImageTransitionCallback;
import cast.control.LocalImageCallback;
import media.player.MediaListView;
import media.player.VolumeView;
import vs.HttpServerHolder;

/**
 * Casts a list of pictures, one at a time: to a DLNA TV through the cast controller, or to a TV's
 * browser through the app's web page service, where the page shows the picture it is sent.
 */
public class CastImagePresenter extends BasePresenter<VolumeView> implements MediaListView {
    public static final Logger logger = new Logger("CastImagePresenter");

    public CastHelper.Session session;
    public final List<String> items = new ArrayList<>();
    public int currentIndex = -1;
    public boolean dlna;
    public boolean playing;
    public boolean loading;
    public e_2 adManager;

    /** Told when the slideshow of this presenter starts or stops. */
    public static final class SlideshowCallback {
        public final CastImagePresenter presenter;
        public final CastHelper.Session session;

        public SlideshowCallback(CastImagePresenter presenter, CastHelper.Session session) {
            this.presenter = presenter;
            this.session = session;
        }

        public void onSlideshowStateChanged(boolean running) {
            presenter.playing = running;
            VolumeView view = (VolumeView) presenter.view;
            if (view != null) {
                view.setMuted(running);
            }
        }
    }

    /** The pictures to show on a DLNA TV. */
    @Override
    public void setItems(ArrayList urls) {
        dlna = true;
        replaceItems(urls);
    }

    /** The pictures to show in the TV's browser. */
    @Override
    public void showList(ArrayList urls) {
        dlna = false;
        replaceItems(urls);
    }

    private void replaceItems(List urls) {
        items.clear();
        for (Object url : urls) {
            items.add(String.valueOf(url));
        }
        currentIndex = -1;
    }

    @Override
    public void bindAdManager(e_2 manager) {
        this.adManager = manager;
    }

    @Override
    public void selectItem(int position) {
        updateCurrentIndex(position);
    }

    /** Shows the picture at position on the TV. */
    public void updateCurrentIndex(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        currentIndex = position;
        cast(items.get(position));
    }

    /** Shows the current picture again. */
    @Override
    public void refreshList() {
        if (currentIndex >= 0 && currentIndex < items.size()) {
            cast(items.get(currentIndex));
        }
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            if (currentIndex >= items.size()) {
                currentIndex = items.size() - 1;
            }
        }
    }

    @Override
    public void clearList() {
        items.clear();
        currentIndex = -1;
    }

    @Override
    public void hideList() {
        currentIndex = -1;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showPermissionDialog() {
        logger.warn("No permission to read the pictures to cast");
    }

    /** Ends casting to the DLNA TV. */
    public void stopDlnaCast() {
        VolumeView view = (VolumeView) this.view;
        CastController.getInstance().stopPlay(view != null ? view.getContext() : null, null);
    }

    private void cast(String url) {
        if (dlna) {
            showOnTv(url);
        } else {
            sendToBrowser(url);
        }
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
        HttpServer server = HttpServerHolder.getInstance().httpServer;
        HttpServer.ClientSocket socket = server != null ? server.currentSocket : null;
        if (socket == null) {
            logger.warn("No browser connected to show " + url);
            return;
        }
        File file = localFile(url);
        String address = file != null ? "/file?path=" + Uri.encode(file.getPath()) : url;
        try {
            JSONObject data = new JSONObject().put("url", address).put("image", true);
            socket.send(new JSONObject().put("type", 3).put("data", data).toString());
        } catch (JSONException | IOException e) {
            logger.error("Failed to send the picture to the browser", e);
        }
    }

    private static File localFile(String url) {
        if (url.startsWith("file://")) {
            return new File(Uri.parse(url).getPath());
        }
        return url.startsWith("/") ? new File(url) : null;
    }
}
