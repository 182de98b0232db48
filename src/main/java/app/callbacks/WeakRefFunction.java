/*
 * Unary function that casts its argument to WeakReference and returns Xf.a applied to it.
 */
package app.callbacks;

import app.functions.UnaryFunction;

import com.inmobi.media.Xf;

import java.lang.ref.WeakReference;

public final class WeakRefFunction implements UnaryFunction {
    @Override
    public final Object invoke(Object ref) {
        return Xf.a((WeakReference) ref);
    }
}
