/*
 * An empty marker type; presenter holders hand screens implementing it to presenters as their
 * view.
 */
package app.mvp.view;

public interface BaseView {
}

