/*
 * Process-wide registry, created lazily with double-checked locking, that keeps presenters by id
 * and ids by presenter.
 */
package app.presenter;

import java.util.HashMap;

import app.mvp.Presenter;

public final class PresenterRegistry {

    public static volatile PresenterRegistry instance;
    /**
     * This map must stay in step with idsByPresenter; PresenterDestroyListener removes entries
     * from both.
     */
    public final HashMap<String, Presenter> presentersById = new HashMap<>();
    public final HashMap<Presenter, String> idsByPresenter = new HashMap<>();

    public static PresenterRegistry getInstance() {
        if (instance == null) {
            synchronized (PresenterRegistry.class) {
                if (instance == null) {
                    instance = new PresenterRegistry();
                }
            }
        }
        return instance;
    }

}
