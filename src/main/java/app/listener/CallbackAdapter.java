/*
 * Stands in for several callback interfaces at once. The kind field is fixed by the constructor
 * and decides what invoke casts its argument to. onTimeout, release and d behave the same for
 * every kind.
 */
package app.listener;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import java.util.concurrent.ScheduledExecutorService;

import app.codec.Codec;
import app.common.RepeatTask;
import dispatch.ResponseDispatcher;
import app.product.ProductLoader;
import app.purchase.PurchaseHelper;

public final class CallbackAdapter implements RepeatTask.TimeoutCallback, ResponseDispatcher.DispatchListener, ProductLoader.ProductCallback, rk.d_2, com.google.android.exoplayer2.drm.d_2.b_2 {
    /**
     * Set to 1 when built from a Codec.Config and 2 when built from PurchaseHelper.Options; the
     * int constructor stores any value given.
     */
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    public CallbackAdapter(Codec.Config config) {
        this.kind = 1;
    }

    public CallbackAdapter(PurchaseHelper.Options options, boolean flag) {
        this.kind = 2;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 1 expects a Codec. Every other kind, including 2 and any value from the int
        // constructor, expects a PurchaseHelper, and an argument of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 1:
                ((Codec) obj).getClass();
                return;
            default:
                ((PurchaseHelper) obj).getClass();
                return;
        }
    }

    @Override
    public final void onTimeout() {
        int[] appTypes = DownloadFromAppTipsActivity.appTypes;
    }

    @Override
    public final void release() {
    }

    /**
     * Ignores container and returns the shared sk.p_2.INSTANCE.
     */
    @Override
    public final Object d(rk.v_2 container) {
        rk.p_2<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
        return sk.p_2.INSTANCE;
    }
}
