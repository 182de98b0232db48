package app.presenter;

/**
 * A view's presenter as the shared click handler and runnable of the first commit reach it: a
 * click marks it clicked and updates the view; a scheduled run refreshes it.
 */
public abstract class ViewPresenter {
    public boolean clicked;

    public abstract void update();

    public abstract void refresh();
}
