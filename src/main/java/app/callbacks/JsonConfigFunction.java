/*
 * Unary function that casts its argument to a JSONObject and returns pi_2.a of it.
 */
package app.callbacks;

import app.functions.UnaryFunction;

import com.inmobi.media.pi_2;

import org.json.JSONObject;

public final class JsonConfigFunction implements UnaryFunction {
    @Override
    public final Object invoke(Object value) {
        return pi_2.a((JSONObject) value);
    }
}
