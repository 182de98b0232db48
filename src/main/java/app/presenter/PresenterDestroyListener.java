/*
 * When its presenter is destroyed, removes that presenter from both maps of the registry it was
 * given.
 */
package app.presenter;

import app.mvp.Presenter;

public final class PresenterDestroyListener implements Presenter.DestroyListener {
    public final PresenterRegistry registry;
    public final Presenter presenter;

    public PresenterDestroyListener(PresenterRegistry presenterRegistry, Presenter presenter) {
        this.registry = presenterRegistry;
        this.presenter = presenter;
    }

    @Override
    public final void onDestroy() {
        PresenterRegistry presenterRegistry = this.registry;
        // The id removed from the reverse map is used as the key to remove from the forward map;
        // for an unregistered presenter that key is null.
        presenterRegistry.presentersById.remove(presenterRegistry.idsByPresenter.remove(this.presenter));
    }
}
