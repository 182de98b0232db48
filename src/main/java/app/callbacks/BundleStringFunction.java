/*
 * Binary function that casts its two arguments to Bundle and String and returns the result of Hc.a
 * on them.
 */
package app.callbacks;

import android.os.Bundle;

import app.functions.BinaryFunction;

import com.inmobi.media.Hc;

public final class BundleStringFunction implements BinaryFunction {
    @Override
    public final Object invoke(Object bundle, Object key) {
        return Hc.a((Bundle) bundle, (String) key);
    }
}
