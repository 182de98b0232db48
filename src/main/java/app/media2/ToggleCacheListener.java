/*
 * Only d(true) does anything: unless me.a_2.b(de.f_2.class) returns true, it submits a new de.c_2
 * to the executor returned by com.facebook.c_2.c(), while invoke only casts its argument to b_2.
 */
package app.media2;

import app.media2.b_2;

public final class ToggleCacheListener implements v4.p_2.a_2, com.facebook.internal.k_2.a_2 {
    @Override
    public void d(boolean enabled) {
        if (enabled) {
            de.f_2 owner = de.f_2.a;
            if (!me.a_2.b(de.f_2.class)) {
                try {
                    de.c_2 task = new de.c_2();
                    com.facebook.internal.i0_2 internal = com.facebook.internal.i0_2.a;
                    try {
                        com.facebook.c_2.c().execute(task);
                    } catch (Exception e) {
                        // A rejected task is ignored.
                    }
                } catch (Throwable e) {
                    // Throwables that get past the inner catch, such as one from constructing
                    // de.c_2, go to me.a_2.a along with de.f_2.class.
                    me.a_2.a(de.f_2.class, e);
                }
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        ((b_2) listener).getClass();
    }
}
