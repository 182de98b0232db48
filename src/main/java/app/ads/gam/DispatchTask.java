/*
 * Runnable that picks one of three actions in run() from the int type and casts its three untyped
 * Object fields to match that action. Type 0 marks a ShowableAd as Showing and shows it on an
 * Activity, turning any throwable into a show failure on the listener. Type 1 calls l on
 * processor.b with the event time and listener. Any other type hands a new w1_2 built from the
 * command and handler to inter.b's execute. The constructor checks nothing, so objects that do not
 * match the type fail with ClassCastException only when run() executes.
 */
package app.ads.gam;

import android.app.Activity;

import app.video.w1_2;

import sk.h_2;
import sk.i_2$a;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(): 0 and 1 are explicit, and every other value, negative ones
     * included, takes the default branch.
     */
    public final int type;
    public final Object data;
    public final Object dispatcherRef;
    public final Object callback;

    public DispatchTask(Object data, Object dispatcherRef, Object callback, int type) {
        this.type = type;
        this.data = data;
        this.dispatcherRef = dispatcherRef;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0:
                ShowableAd internalAd = (ShowableAd) data;
                Activity activity = (Activity) dispatcherRef;
                ShowListener showCallback = (ShowListener) callback;

                try {
                    // The state is set before showAd, so it already reads Showing while showAd
                    // runs.
                    internalAd.state = LoadLastVisitTask.State.Showing;
                    internalAd.showAd(activity, showCallback);
                } catch (Throwable throwable) {
                    my.a_2.i(throwable);
                    ((AdShowCallback) showCallback).onShowFailed(c40.a_2.e("Exception showing InternalAd object", throwable));
                }

                break;
            case 1:
                h00.v_2.a_2 processor = (h00.v_2.a_2) data;
                io.bidmachine.media3.common.a_2 eventTime = (io.bidmachine.media3.common.a_2) dispatcherRef;
                pz.g_2 listener = (pz.g_2) callback;

                h00.v_2 dis = processor.b;
                final int i = lz.g0_2.a;

                dis.l(eventTime, listener);

                break;
            default:
                h_2 inter = (h_2) data;
                Runnable command = (Runnable) dispatcherRef;
                i_2$a handler = (i_2$a) callback;

                // The command and handler are not run here; they are wrapped and passed to
                // inter.b's execute, so they run on whatever that executor does with them.
                inter.b.execute(new w1_2(2, command, handler));
                break;
        }
    }
}
