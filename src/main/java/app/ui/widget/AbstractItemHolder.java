package app.ui.widget;

import app.mvp.Presenter;
import app.mvpview.BasePresenterView;

/**
 * Adds nothing; it only fixes BasePresenterView's presenter type to Presenter.
 */
public abstract class AbstractItemHolder extends BasePresenterView<Presenter> {
}
