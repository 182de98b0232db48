/*
 * Stateless object with three roles: it passes a completer to androidx.work's c_2.a, maps a
 * SessionState to a frozen list of its snapshot items through ControllerHolder, and as an event
 * null-checks an AnalyticsListener.
 */
package app.media2;

public final class WorkerCompleterAdapter implements v4.ListenerRegistry.Event, base.Transform, futures.CompleterAdapter.Resolver {
    @Override
    public final Object attachCompleter(futures.CompleterAdapter.Completer completer) {
        return androidx.work.c_2.a(completer);
    }

    @Override
    public final Object apply(Object obj) {
        render.SessionState state = (render.SessionState) obj;
        // refresh runs before snapshot.items is read, so the mapped list reflects the refreshed
        // state.
        state.refresh();
        return collect.FrozenList.copyOf(collect.Mapping.transform(state.snapshot.items, new ControllerHolder()));
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
