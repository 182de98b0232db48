/*
 * Runnable whose kind selects the job: kind 0 reports a PlaybackStateEvent to the reporter's
 * session, and any other kind starts playback on a DLNA device and posts the outcome to a
 * callback.
 */
package app.media2;

import android.media.metrics.PlaybackStateEvent;

public final class PlaybackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PlaybackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MetricsEventReporter) this.target).session.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
                return;
            default:
                dlna.DlnaController controller = (dlna.DlnaController) this.target;
                cast.ResultCallback2 cast_callback = (cast.ResultCallback2) this.payload;
                upnp.UpnpDevice device = controller.device;
                // Images skip UPnP and use ImageRenderer.play instead; its result is posted the
                // same way and the method returns early.
                if (controller.mediaType == dlna.DlnaController.MediaKind.Image) {
                    controller.imageController.getClass();
                    boolean imagePlayed = renderer.ImageRenderer.play(device);
                    app.module.AppContext.post(new dlna.PlayResultTask(cast_callback, imagePlayed));
                    return;
                }
                controller.videoController.getClass();
                // Video sends AVTransport Play with InstanceID 0 and Speed "1". A missing service
                // or Play action leaves played false, and the callback still receives that false
                // through AppContext.post.
                upnp.UpnpService service = device.findService("urn:schemas-upnp-org:service:AVTransport:1");
                boolean played = false;
                if (service != null) {
                    upnp.UpnpAction action = service.getAction("Play");
                    if (action != null) {
                        action.putIntArgument(0, "InstanceID");
                        action.putArgument("Speed", "1");
                        played = action.execute();
                    }
                }
                app.module.AppContext.post(new dlna.PlayResultTask(cast_callback, played));
                return;
        }
    }
}
