/*
 * Packs one of three fixed static calls and its three arguments into a Runnable, so the call can
 * run later wherever Runnables are executed. The constructor stores the target, the two arguments
 * and the kind. run() switches on kind to pick the call and casts the stored objects to that
 * call's parameter types.
 */
package app.dispatch3;

import android.app.Application;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustPlayStorePurchase;
import com.adjust.sdk.OnPurchaseVerificationFinishedListener;
import com.ironsource.Ce$a;
import com.ironsource.c9_2;
import com.ironsource.pe_2;
import com.ironsource.te;

public final class DispatchTask implements Runnable {

    public final Object target;

    public final Object firstArg;
    public final Object secondArg;


    public DispatchTask(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public final int kind;

    @Override
    public final void run() {
        // Kind 0 and kind 1 each select their own call, and every other value falls to the default
        // branch. If an argument does not match the types of the chosen call, run() throws
        // ClassCastException.
        switch (kind) {
            case 0:
                SdkInitializer.initialize((SdkInitializer) target, (Application) firstArg, (String) secondArg);
                break;
            case 1:
                ActivityHandler.F((ActivityHandler) target, (AdjustPlayStorePurchase) firstArg, (OnPurchaseVerificationFinishedListener) secondArg);
                break;
            default:
                Ce$a.c((te) target, (pe_2) firstArg, (c9_2) secondArg);
        }
    }
}
