/*
 * Runnable that stores an integer kind with a target and a payload and performs the job that kind
 * selects. The jobs are: reporting a TrackChangeEvent to a metrics session; handing target and
 * payload to two outside static helpers; swapping an ad web view for a new one that loads a URL;
 * applying a batched update to the internal player; or sending a UPnP Pause to a DLNA device and
 * posting the result. run casts target and payload without checking, so every caller must pair
 * each kind with objects of the matching types.
 */
package app.media2;

import android.content.Context;
import android.media.metrics.TrackChangeEvent;
import android.webkit.WebView;

import com.applovin.impl.q7_2;
import com.ironsource.mb_2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 5 pick distinct jobs in run; any other value falls through to the DLNA pause
     * job.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MetricsEventReporter) this.target).session.reportTrackChangeEvent((TrackChangeEvent) this.payload);
                return;
            case 1:
                q7_2.c((Context) this.target, (String) this.payload);
                return;
            case 2:
                mb_2.e((mb_2) this.target, (Map) this.payload);
                return;
            case 3:
                webad.AdRequestManager adRequestManager = (webad.AdRequestManager) this.target;
                String url = (String) this.payload;
                WebView webview = adRequestManager.webView;
                // The current web view is added to the manager's views only when its state is 3;
                // in other states it is only detached.
                if (adRequestManager.state == 3) {
                    adRequestManager.addView(webview);
                }
                // With both clients set to null, the old view no longer delivers page or chrome
                // callbacks to the manager's clients while the replacement loads.
                webview.setWebChromeClient(null);
                webview.setWebViewClient(null);
                // The new view is stored as loadingWebView, starts loading the URL, and is then
                // promoted to activeWebView with switched set to true. showWebView therefore
                // receives the new view, not the old one.
                webad.AdWebView holderWebview = adRequestManager.createWebView();
                adRequestManager.loadingWebView = holderWebview;
                holderWebview.loadUrl(url);
                Objects.toString(adRequestManager.loadingWebView);
                adRequestManager.activeWebView = adRequestManager.loadingWebView;
                adRequestManager.switched = true;
                adRequestManager.showWebView(adRequestManager.activeWebView);
                return;
            case 4:
                {
                    io.bidmachine.media3.exoplayer.d_2 internalPlayer = (io.bidmachine.media3.exoplayer.d_2) this.target;
                    io.bidmachine.media3.exoplayer.e_2.e_3 update = (io.bidmachine.media3.exoplayer.e_2.e_3) this.payload;
                    int pending = internalPlayer.I -= update.c;
                    boolean positionDiscontinuity = true;
                    // Once K is raised it stays raised across updates whose d is false, and it is
                    // lowered only in the zero case below.
                    if (update.d) {
                        internalPlayer.J = update.e;
                        internalPlayer.K = true;
                    }
                    if (pending == 0) {
                        timing.TimelineData newTimeline = update.b.timeline;
                        // i0 and j0 are reset only on a change from a non-empty to an empty
                        // timeline; an empty-to-empty update leaves them untouched.
                        if (!internalPlayer.h0.timeline.isEmpty() && newTimeline.isEmpty()) {
                            internalPlayer.i0 = -1;
                            internalPlayer.j0 = 0L;
                        }
                        // The cast to PlaylistTimeline throws ClassCastException for any other
                        // timeline type. checkState requires the child count to equal p.size(),
                        // and child i is written into field b of entry i of p.
                        if (!newTimeline.isEmpty()) {
                            List timelines = Arrays.asList(((playstate.PlaylistTimeline) newTimeline).timelines);
                            guard.Guard.checkState(timelines.size() == internalPlayer.p.size());
                            for (int i = 0; i < timelines.size(); i++) {
                                ((io.bidmachine.media3.exoplayer.d_2.c_2) internalPlayer.p.get(i)).b = (timing.TimelineData) timelines.get(i);
                            }
                        }
                        // This value equals Long.MIN_VALUE + 1 and is what Z receives whenever no
                        // discontinuity is reported.
                        long discontinuityPositionUs = -9223372036854775807L;
                        if (internalPlayer.K) {
                            // With K raised, an update that keeps the same periodId and whose
                            // startPositionUs equals the current positionUs is not reported as a
                            // discontinuity.
                            if (update.b.periodId.equals(internalPlayer.h0.periodId) && update.b.startPositionUs == internalPlayer.h0.positionUs) {
                                positionDiscontinuity = false;
                            }
                            if (positionDiscontinuity) {
                                // For a non-empty timeline and a period that is not an ad, the
                                // reported position adds the period's windowOffsetUs. fillPeriod
                                // overwrites the PeriodInfo object taken from o. Example: start
                                // 5,000,000 and offset 1,000,000 give 6,000,000. In the other
                                // cases startPositionUs is reported unchanged.
                                if (!newTimeline.isEmpty() && !update.b.periodId.isAd()) {
                                    playstate.PlaybackSnapshot snapshot = update.b;
                                    mediaid.MediaGraph.PeriodId periodId = snapshot.periodId;
                                    long startPositionUs = snapshot.startPositionUs;
                                    Object uid = periodId.uid;
                                    timing.TimelineData.PeriodInfo period = internalPlayer.o;
                                    newTimeline.fillPeriod(uid, period);
                                    discontinuityPositionUs = startPositionUs + period.windowOffsetUs;
                                } else {
                                    discontinuityPositionUs = update.b.startPositionUs;
                                }
                            }
                        } else {
                            positionDiscontinuity = false;
                        }
                        // Lowered before Z runs, so a later batch looks for a discontinuity only
                        // if another update sets d.
                        internalPlayer.K = false;
                        internalPlayer.Z(update.b, 1, positionDiscontinuity, internalPlayer.J, discontinuityPositionUs, -1, false);
                    }
                    return;
                }
            case 5:
                ((metrics.PlaybackMetricsReporter) this.target).session.reportTrackChangeEvent((TrackChangeEvent) this.payload);
                return;
            default:
                {
                    dlna.DlnaController controller = (dlna.DlnaController) this.target;
                    io.bidmachine.h_2 callback = (io.bidmachine.h_2) this.payload;
                    upnp.UpnpDevice device = controller.device;
                    boolean paused = false;
                    // Both branches only null-check their controller and then send the same
                    // AVTransport Pause with InstanceID 0, so image and video differ only in which
                    // controller must be non-null.
                    if (controller.mediaType == dlna.DlnaController.MediaKind.Image) {
                        controller.imageController.getClass();
                        upnp.UpnpService service = device.findService("urn:schemas-upnp-org:service:AVTransport:1");
                        if (service != null) {
                            upnp.UpnpAction action = service.getAction("Pause");
                            if (action != null) {
                                action.putIntArgument(0, "InstanceID");
                                // paused stays false when the device lacks the service or the
                                // Pause action.
                                paused = action.execute();
                            }
                        }
                    } else {
                        controller.videoController.getClass();
                        upnp.UpnpService service = device.findService("urn:schemas-upnp-org:service:AVTransport:1");
                        if (service != null) {
                            upnp.UpnpAction action = service.getAction("Pause");
                            if (action != null) {
                                action.putIntArgument(0, "InstanceID");
                                paused = action.execute();
                            }
                        }
                    }
                    // The callback is always notified, through AppContext.post rather than on this
                    // thread, even when no action was sent.
                    app.module.AppContext.post(new dlna.PauseResultTask(callback, paused));
                    return;
                }
        }
    }
}
