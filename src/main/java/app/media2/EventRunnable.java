package app.media2;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackStateEvent;
import android.webkit.WebView;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import java.util.Objects;

/**
 * Kind picks the job. target and payload must match that kind's types or the cast throws.
 */
public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public EventRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MetricsEventReporter) this.target).session.reportNetworkEvent((NetworkEvent) this.payload);
                return;
            case 1:
                webad.AdRequestManager adRequestManager = (webad.AdRequestManager) this.target;
                String url = (String) this.payload;
                WebView webview = adRequestManager.webView;
                if (adRequestManager.state == 3) {
                    adRequestManager.addView(webview);
                }
                webview.setWebChromeClient(null);
                webview.setWebViewClient(null);
                webad.AdWebView holderWebview = adRequestManager.createWebView();
                adRequestManager.loadingWebView = holderWebview;
                // Unlike the matching DispatchRunnable job, this one sets loadStarted before the
                // load begins.
                adRequestManager.loadStarted = true;
                holderWebview.loadUrl(url);
                Objects.toString(adRequestManager.loadingWebView);
                adRequestManager.activeWebView = adRequestManager.loadingWebView;
                adRequestManager.switched = true;
                adRequestManager.showWebView(adRequestManager.activeWebView);
                return;
            case 2:
                app.mvp.BasePresenter presenter = (WebBrowserPresenter) this.target;
                download.DownloadRepository.DownloadKey downloadKey = (download.DownloadRepository.DownloadKey) this.payload;
                module.AppLogger log = WebBrowserPresenter.LOG;
                app.download.view.DetailView view = (app.download.view.DetailView) presenter.view;
                // onDetailBack runs only when a view is attached and a download key was given.
                if (view != null && downloadKey != null) {
                    view.onDetailBack();
                    return;
                }
                return;
            case 3:
                ((metrics.PlaybackMetricsReporter) this.target).session.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                return;
            default:
                dlna.DlnaController controller = (dlna.DlnaController) this.target;
                cast.ResultCallback2 cast_callback = (cast.ResultCallback2) this.payload;
                renderer.VideoRenderer videoRenderer = controller.videoController;
                upnp.UpnpDevice device = controller.device;
                videoRenderer.getClass();
                // str stays null unless GetPositionInfo succeeds. Then it holds the AbsTime
                // output.
                String str = null;
                upnp.UpnpService service = device.findService("urn:schemas-upnp-org:service:AVTransport:1");
                if (service != null) {
                    upnp.UpnpAction action = service.getAction("GetPositionInfo");
                    if (action != null) {
                        action.putIntArgument(0, "InstanceID");
                        if (action.execute()) {
                            str = action.getOutput("AbsTime");
                        }
                    }
                }
                // The position text, possibly null, reaches cast_callback through a kind 3
                // DeleteTaskRunnable.
                app.module.AppContext.post(new app.download.DeleteTaskRunnable(3, cast_callback, str));
                return;
        }
    }
}
