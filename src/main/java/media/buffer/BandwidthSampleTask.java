/*
 * Captures elapsed time, byte count and bitrate in final fields when built, so the runnable can be
 * handed off and later delivers exactly the values seen at capture.
 */
package media.buffer;

/** Delivers one bandwidth sample to a listener. */
public final class BandwidthSampleTask implements Runnable {

    public final p5.d_2.a_2.a_3.a_4 owner;
    public final int elapsedMs;
    public final long bytesTransferred;
    public final long bitrateEstimate;

    public BandwidthSampleTask(p5.d_2.a_2.a_3.a_4 owner, int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        this.owner = owner;
        this.elapsedMs = elapsedMs;
        this.bytesTransferred = bytesTransferred;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public final void run() {
        // The listener is read from the owner when run, not when the task is built.
        p5.d_2.a_2.a_3.a_4 entry = this.owner;
        entry.b.onBandwidthSample(this.elapsedMs, this.bytesTransferred, this.bitrateEstimate);
    }
}
