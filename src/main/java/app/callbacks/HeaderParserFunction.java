/*
 * Unary function that casts its argument to fh_2 and returns eh_2.a of it.
 */
package app.callbacks;

import app.functions.UnaryFunction;

import com.inmobi.media.eh_2;
import com.inmobi.media.fh_2;

public final class HeaderParserFunction implements UnaryFunction {
    @Override
    public final Object invoke(Object value) {
        return eh_2.a((fh_2) value);
    }
}
