package app.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseFragment;
import app.mvp.view.BaseView;

/**
 * A fragment with a presenter: the one its @PresenterBinding names, kept across a configuration
 * change. The presenter gets the fragment as its view while the fragment's view stands, and is
 * destroyed when the fragment is removed or its activity finishes.
 */
public class BasePresenterFragment<P extends Presenter> extends BaseFragment implements BaseView {
    public final PresenterHolder<P> presenterHolder = PresenterHolder.forView(getClass());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterHolder.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenterHolder.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterHolder.onStart();
    }

    @Override
    public void onStop() {
        presenterHolder.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        presenterHolder.onDestroy(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentActivity activity = getActivity();
        presenterHolder.onDestroy(isRemoving() || activity == null || activity.isFinishing());
        super.onDestroy();
    }
}
