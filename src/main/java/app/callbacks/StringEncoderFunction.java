/*
 * Unary function that casts its argument to String and returns Ug.b of it.
 */
package app.callbacks;

import app.functions.UnaryFunction;

import com.inmobi.media.Ug;

public final class StringEncoderFunction implements UnaryFunction {
    @Override
    public final Object invoke(Object value) {
        return Ug.b((String) value);
    }
}
