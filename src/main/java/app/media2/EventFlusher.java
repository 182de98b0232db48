/*
 * Implements two callback interfaces. When d(true) is called and me.a_2.b(rd.b_2.class) returns
 * false, it schedules an rd.a_2 task on the executor from com.facebook.c_2.c(). invoke only casts
 * its argument to c5.b_2.
 */
package app.media2;

public final class EventFlusher implements v4.p_2.a_2, com.facebook.internal.k_2.a_2 {
    public static final int multiplyAdd(int value, int factor, int offset, int extra) {
        // Int arithmetic wraps on overflow; for example, multiplyAdd(3, 4, 1, 2) gives 12 + 1 + 2
        // = 15.
        return (value * factor) + offset + extra;
    }

    @Override // com.facebook.internal.k_2.a_2
    public final void d(boolean enabled) {
        if (enabled) {
            rd.b_2 instance = rd.b_2.a;
            if (me.a_2.b(rd.b_2.class)) {
                return;
            }
            try {
                try {
                    com.facebook.c_2.c().execute(new rd.a_2());
                } catch (Exception e) {
                    // a failure to schedule the task is swallowed
                    com.facebook.internal.i0_2 internal = com.facebook.internal.i0_2.a;
                    com.facebook.c_2 sdk = com.facebook.c_2.a;
                }
            } catch (Throwable th) {
                me.a_2.a(rd.b_2.class, th);
            }
        }
    }

    @Override // v4.p_2.a_2
    public final void invoke(Object obj) {
        ((c5.b_2) obj).getClass();
    }
}
