/*
 * Sets the cast device's playback position synchronously on whatever thread runs this task, then
 * passes the returned Boolean to the callback. Because of that, it is meant to be run off the main
 * thread.
 */
package cast.control;

import app.video.BooleanPostTaskA;

public final class SeekPositionTask implements Runnable {
    public final CastController controller;
    public final long targetPosition;
    public final BooleanPostTaskA callback;

    public SeekPositionTask(CastController controller, long targetPosition, BooleanPostTaskA callback) {
        this.controller = controller;
        this.targetPosition = targetPosition;
        this.callback = callback;
    }

    @Override
    public void run() {
        Boolean result = controller.castDevice.setPosition(targetPosition);
        callback.onResult(result);
    }
}
