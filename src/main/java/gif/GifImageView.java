/*
 * Plays an animated GIF given as bytes. setBytes decodes it with a StandardGifDecoder and shows
 * the first frame. play starts a thread that advances the decoder and posts each frame to the UI
 * thread. stop ends that thread, and clear also frees the decoder; the thread and clear both lock
 * on the decoder object, so a frame is never decoded while it is being cleared.
 */
package gif;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Plays a GIF given as bytes: a background thread decodes frame after frame with Glide's GIF
 * decoder and shows each for its delay, looping, until the view is stopped or cleared.
 */
public class GifImageView extends AppCompatImageView {
    public StandardGifDecoder decoder;
    public volatile boolean playing;
    public Thread playbackThread;

    public GifImageView(Context context) {
        super(context);
    }

    public void setBytes(byte[] bytes) {
        StandardGifDecoder gifDecoder = new StandardGifDecoder(new BitmapProvider());
        // Bytes the decoder cannot read leave the current decoder and image unchanged.
        if (gifDecoder.read(bytes) != GifDecoder.STATUS_OK) {
            return;
        }
        decoder = gifDecoder;
        // advance must come before getNextFrame; this first call moves to frame 0.
        gifDecoder.advance();
        setImageBitmap(gifDecoder.getNextFrame());
    }

    public void play() {
        if (decoder == null || playing) {
            return;
        }
        playing = true;
        playbackThread = new Thread(() -> {
            // The thread keeps its own reference, so clear nulling the field does not reach it;
            // the playing check under the lock stops the thread before it uses a cleared decoder.
            StandardGifDecoder gifDecoder = decoder;
            while (playing && gifDecoder != null) {
                Bitmap frame;
                int delay;
                synchronized (gifDecoder) {
                    if (!playing || Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    gifDecoder.advance();
                    frame = gifDecoder.getNextFrame();
                    delay = gifDecoder.getNextDelay();
                }
                if (frame != null) {
                    post(() -> setImageBitmap(frame));
                }
                try {
                    // Delays below 20 ms, including 0, are raised to 20 ms, which caps playback at
                    // 50 frames a second.
                    Thread.sleep(Math.max(20, delay));
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        playbackThread.start();
    }

    public void stop() {
        playing = false;
        if (playbackThread != null) {
            // The interrupt wakes the thread from its sleep, so it exits now rather than after the
            // frame's delay.
            playbackThread.interrupt();
            playbackThread = null;
        }
    }

    public void clear() {
        stop();
        if (decoder != null) {
            synchronized (decoder) {
                decoder.clear();
            }
            decoder = null;
        }
        setImageBitmap(null);
    }

    public void release() {
        clear();
    }

    static final class BitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            // Every frame gets a new bitmap; the release methods keep nothing, so the garbage
            // collector reclaims the memory.
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
            // A frame may still be on screen, so it is left to the garbage collector.
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
