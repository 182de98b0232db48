/*
 * Holds saved-state bookkeeping for a SavedStateOwner and hooks it to the owner's lifecycle.
 * attach must be called once, while the owner's lifecycle is still INITIALIZED. It invokes the
 * registry object and then adds a RestarterLifecycleObserver that toggles started on start and
 * stop.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import holder.ComponentHolder;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import registry.SavedStateOwner;

public final class SavedStateRestarter {
    @NotNull
    public final ComponentHolder components;
    public boolean attached;
    @NotNull
    public final SavedStateOwner owner;
    @NotNull
    public final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a_2 registry;
    public boolean restored;
    @Nullable
    public Bundle savedState;
    public boolean started;

    public SavedStateRestarter(@NotNull SavedStateOwner owner, @NotNull com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a_2 registry) {

        this.components = new ComponentHolder();
        this.providers = new LinkedHashMap<>();

        this.owner = owner;
        this.registry = registry;
        // started begins as true, so it reads as started before any lifecycle event arrives, until
        // the observer's first ON_STOP resets it.
        this.started = true;
    }

    @NotNull
    public final LinkedHashMap providers;

    public final void attach() {

        LifecycleOwner lifecycleOwner = this.owner;
        // Any state other than INITIALIZED throws, so attaching after the owner has moved past
        // initialization fails.
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else if (!this.attached) {
            this.registry.invoke();

            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new RestarterLifecycleObserver(this));

            // attached is set last, so a second call reaches the already-attached exception
            // instead of adding another observer.
            this.attached = true;
        } else {
            throw new IllegalStateException("SavedStateRegistry was already attached.");

        }
    }
}
