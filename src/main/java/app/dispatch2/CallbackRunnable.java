package app.dispatch2;

import android.util.Pair;

import androidx.media3.exoplayer.h_2;

import cast.control.CastController;
import com.applovin.impl.qa_2;

import app.module.AppContext;
import app.video.LocalVideoCastCallback;
import source.LoadData;
import source.MediaSource;
import source.SourceEventListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The three slots are typed by kind. Kind 0 forwards load data to a source listener, and any other
 * kind waits on a cast latch.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 0:
                h_2.a_2 holder = (h_2.a_2) this.first;
                Pair pair = (Pair) this.second;
                LoadData loadData = (LoadData) this.third;
                SourceEventListener eventListener = holder.this$0.h;
                // pair must hold an Integer and a non-null TrackGroup; a null group throws before
                // the listener is called.
                int intValue = ((Integer) pair.first).intValue();
                MediaSource.TrackGroup trackGroup = (MediaSource.TrackGroup) pair.second;
                trackGroup.getClass();
                eventListener.onLoadData(intValue, trackGroup, loadData);
                return;
            default:
                CastController controller = (CastController) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                LocalVideoCastCallback callback = (LocalVideoCastCallback) this.third;
                controller.getClass();
                try {
                    // Blocks the calling thread for up to 15 seconds. If the latch has not reached
                    // zero by then, a follow-up built with value 5 is posted; on success nothing
                    // more runs.
                    if (!latch.await(15000L, TimeUnit.MILLISECONDS)) {
                        i = 5;
                        AppContext.post(new qa_2(i, controller, callback));
                        return;
                    }
                    return;
                } catch (InterruptedException e) {
                    CastController.log.error(null, e);
                    return;
                }
        }
    }
}
