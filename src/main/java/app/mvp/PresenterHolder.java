package app.mvp;

import android.os.Bundle;

import app.mvp.view.BaseView;
import app.presenter.AnnotatedPresenterProvider;
import app.presenter.PresenterDestroyListener;
import app.presenter.PresenterRegistry;

import java.util.UUID;

/**
 * Gives a screen its presenter: the class its @PresenterBinding names, kept in PresenterRegistry
 * under an id that the screen's saved state carries, so a recreated screen gets the same one.
 * The screen hands on its lifecycle: create, view attach/detach, start/stop, save and destroy.
 */
public class PresenterHolder<P extends Presenter> {
    private static final String KEY_PRESENTER_ID = "presenter_id";

    public final AnnotatedPresenterProvider<P> provider;
    private P presenter;

    public PresenterHolder(AnnotatedPresenterProvider<P> provider) {
        this.provider = provider;
    }

    /** A holder for the presenter bound to the view's class, or one with none. */
    public static <P extends Presenter> PresenterHolder<P> forView(Class<?> viewClass) {
        return new PresenterHolder<>(AnnotatedPresenterProvider.<P>createFromAnnotation(viewClass));
    }

    public P getPresenter() {
        return presenter;
    }

    public P get() {
        return presenter;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (provider == null) {
            return;
        }
        PresenterRegistry registry = PresenterRegistry.getInstance();
        String id = savedInstanceState == null ? null : savedInstanceState.getString(KEY_PRESENTER_ID);
        if (id != null) {
            presenter = (P) registry.presentersById.get(id);
        }
        if (presenter == null) {
            try {
                presenter = provider.presenterClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create presenter " + provider.presenterClass, e);
            }
            id = UUID.randomUUID().toString();
            registry.presentersById.put(id, presenter);
            registry.idsByPresenter.put(presenter, id);
            presenter.addDestroyListener(new PresenterDestroyListener(registry, presenter));
            presenter.onCreate(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            outState.putString(KEY_PRESENTER_ID, PresenterRegistry.getInstance().idsByPresenter.get(presenter));
        }
    }

    public void attachView(BaseView view) {
        if (presenter != null) {
            presenter.attachView(view);
        }
    }

    public void onStart() {
        if (presenter != null) {
            presenter.start();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    /** Detaches the view; a screen that finishes for good also destroys the presenter. */
    public void onDestroy(boolean finishing) {
        if (presenter == null) {
            return;
        }
        presenter.detachView();
        if (finishing) {
            presenter.onDestroy2();
            presenter = null;
        }
    }
}
