/*
 * Unary function that casts its argument to AppSetIdInfo and returns what B1.a gives for it. An
 * argument of another type throws ClassCastException.
 */
package app.callbacks;

import app.functions.UnaryFunction;

import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.B1;

public final class AppSetIdMapper implements UnaryFunction {
    @Override
    public final Object invoke(Object info) {
        return B1.a((AppSetIdInfo) info);
    }
}
