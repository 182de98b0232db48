package app.presenter;

import app.mvp.Presenter;

/**
 * Marker with no methods; P only bounds the presenter type supplied.
 */
public interface PresenterProvider<P extends Presenter> {
}
