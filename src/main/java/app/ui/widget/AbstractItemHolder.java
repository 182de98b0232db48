package app.ui.widget;

import app.mvp.Presenter;
import app.mvp.PresenterDialogFragment;

/**
 * Adds nothing; it only fixes PresenterDialogFragment's presenter type to Presenter.
 */
public abstract class AbstractItemHolder extends PresenterDialogFragment<Presenter> {
}
