package app.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.mvp.view.BaseView;

/**
 * A dialog fragment with a presenter, held as BasePresenterFragment holds it: the one its
 * @PresenterBinding names, the view while the dialog's view stands, destroyed when the dialog goes.
 */
public class PresenterDialogFragment<P extends Presenter> extends AppCompatDialogFragment implements BaseView {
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
        FragmentActivity activity = getActivity();
        presenterHolder.onDestroy(isRemoving() || activity == null || activity.isFinishing());
        super.onDestroyView();
    }

    /** Shows the dialog on activity, unless its state is saved already, when showing would throw. */
    public void showSafely(FragmentActivity activity, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, tag);
        }
    }

    /** Shows the dialog as a child of host, unless host's state is saved already. */
    public void showSafely(Fragment host, String tag) {
        FragmentManager fragmentManager = host.getChildFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            show(fragmentManager, tag);
        }
    }

    /** Shows the dialog on activity, as showSafely does. */
    public void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }
}
