package app.queue;

import androidx.media3.common.util.ParsableByteArray;

/** Names the consumer of caption messages taken from a video stream, in presentation order. */
public final class MessageQueue {

    /** Receives one message and the time, in microseconds, at which it is presented. */
    public interface Consumer {
        void consume(long presentationTimeUs, ParsableByteArray message);
    }
}
