/*
 * apply wraps a TimeSource input in a new TimedCollector, so each call yields a fresh collector;
 * invoke only casts and dereferences the listener, throwing if it is null or not an EventReceiver.
 */
package app.dispatch2;

import app.media2.TimedCollector;
import base.Function;
import dispatch.DispatchSet;
import events.EventReceiver;
import util.TimeSource;

public final class SessionWrapperFunction implements Function, DispatchSet.DispatchListener {
    @Override // base.Function
    public Object apply(Object input) {
        return new TimedCollector((TimeSource) input);
    }

    @Override // dispatch.DispatchSet.DispatchListener
    public void invoke(Object listener) {
        ((EventReceiver) listener).getClass();
    }
}
