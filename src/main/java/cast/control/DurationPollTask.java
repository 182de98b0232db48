/*
 * Runs one polling round for CastController.waitForPlayback: it pauses, then asks the current cast
 * device for the media duration. It hands the original startTime on so the 7000 ms limit is
 * measured from the first round.
 */
package cast.control;

import app.video.LocalVideoCastCallback;

public final class DurationPollTask implements Runnable {
    public final CastController controller;
    public final long startTime;
    public final LocalVideoCastCallback callback;

    public DurationPollTask(CastController controller, long startTime, LocalVideoCastCallback callback) {
        this.controller = controller;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // If interrupted, the pause ends early; this is only logged and the duration query
            // still runs.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            CastController.log.error(null, e);
        }
        controller.castDevice.getDuration(new MediaDurationCallback(controller, startTime, callback));
    }
}
