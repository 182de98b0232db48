/*
 * Casts each invoked object to b_2, and a null throws NullPointerException.
 */
package app.media2;

import app.media2.b_2;

public final class NoOpCallback implements v4.p_2.a_2 {
    @Override
    public final void invoke(Object object) {
        ((b_2)object).getClass();
    }
}
