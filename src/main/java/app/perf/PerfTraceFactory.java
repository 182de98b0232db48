/*
 * Creates Firebase Performance traces by name through one shared instance; the instance method
 * only forwards to the static one, and neither starts the trace.
 */
package app.perf;

import com.google.firebase.perf.metrics.Trace;

/** Makes the performance traces that time ad loads. */
public final class PerfTraceFactory {
    private static final PerfTraceFactory instance = new PerfTraceFactory();

    public static PerfTraceFactory getInstance() {
        return instance;
    }

    public static Trace createTrace(String name) {
        return new Trace(name);
    }

    public Trace newTrace(String name) {
        return createTrace(name);
    }
}
