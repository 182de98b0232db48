/*
 * Keeps only the discontinuity reason from its constructor and drops the event time and both
 * positions, then passes that reason to onPositionDiscontinuity of each listener given to invoke.
 */
package app.media2;

import app.media2.b_2;

public final class PositionDiscontinuityCallback implements v4.p_2.a_2 {
    public final int reason;

    public PositionDiscontinuityCallback(b_2.a_2 eventTime, int reason, s4.z_2.d_2 previous, s4.z_2.d_2 current) {
	    this.reason = reason;
    }

    @Override
    public final void invoke(Object object) {
        b_2 analyticsListener = (b_2)object;
        analyticsListener.getClass();
        analyticsListener.onPositionDiscontinuity(reason);
    }
}
