/*
 * Unary function that casts its argument to xi_2 and returns pi_2.a of it.
 */
package app.callbacks;

import app.functions.UnaryFunction;

import com.inmobi.media.pi_2;
import com.inmobi.media.xi_2;

public final class XiReaderFunction implements UnaryFunction {
    @Override
    public final Object invoke(Object value) {
        return pi_2.a((xi_2) value);
    }
}
