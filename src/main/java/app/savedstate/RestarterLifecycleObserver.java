/*
 * Keeps SavedStateRestarter.started in step with its owner's lifecycle. ON_START sets it to true
 * and ON_STOP sets it to false, while every other event leaves it unchanged.
 * SavedStateRestarter.attach registers an instance of this observer.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class RestarterLifecycleObserver implements LifecycleEventObserver {
    public final SavedStateRestarter restarter;

    public RestarterLifecycleObserver(SavedStateRestarter restarter) {
        this.restarter = restarter;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            SavedStateRestarter savedStateRestarter = this.restarter;
            savedStateRestarter.started = true;

        } else if (event == Lifecycle.Event.ON_STOP) {
            SavedStateRestarter savedStateRestarter2 = this.restarter;
            savedStateRestarter2.started = false;
        }
    }
}
