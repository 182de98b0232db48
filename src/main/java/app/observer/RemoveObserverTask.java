/*
 * Callback that removes one observer from the holder's ObserverRegistry and returns Unit.
 */
package app.observer;

import app.functions.Callback;

import kotlin.Unit;

import app.tracking.ObserverRegistry;

public final class RemoveObserverTask implements Callback {
    public final ObserverHolder owner;
    public final ObserverHost.Observer observer;

    public RemoveObserverTask(ObserverHolder owner, ObserverHost.Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        final ObserverRegistry registry = owner.registry;
        synchronized (registry.lock) {
            // onObserversEmpty runs only when this call actually removed the observer and left the
            // set empty. A repeated invoke, or an observer that was already gone, does not trigger
            // it again. The lock keeps the removal and the emptiness check together.
            if (registry.observers.remove(observer) && registry.observers.isEmpty()) {
                registry.onObserversEmpty();
            }
        }
        return Unit.INSTANCE;
    }
}
