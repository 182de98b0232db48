package app.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import hp.FragmentDialogHelper;

/**
 * Base fragment that shows dialogs through a helper created when the fragment is attached.
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, so showDialog before attach throws a NullPointerException.
     */
    public FragmentDialogHelper presenter;
    /** True while this fragment is the page its host's tabs show and the host is in front. */
    public boolean isActive;

    /** This page came in front: its tab was picked, or the host opened or came back. */
    public void onActive() {
    }

    /** This page left the front: another tab was picked, or the host went behind another screen. */
    public void onDeActive() {
    }

    /** The tab of this page was picked. */
    public void onTabSelected() {
    }

    public final void showDialog(DialogFragment fm, String tag) {
        this.presenter.showDialog(fm, tag);
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // Rebuilt on every attach, so it always holds this attachment's child manager and
        // activity.
        this.presenter = new FragmentDialogHelper(this.getChildFragmentManager(), this, this.getActivity());
    }

    public final <T extends View> T findView(int id) {
        View rootView = this.getView();
        // Null when the fragment has no view yet or it was destroyed.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
