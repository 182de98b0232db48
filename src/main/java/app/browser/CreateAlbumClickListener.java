/*
 * Serves two roles with one stored target object. As a Tasks Continuation it runs the target as a
 * Runnable and yields a completed task. As a title-bar button listener it treats the target as a
 * DownloadedParentListFragment and opens a CreateAlbumDialog for it. The target's type must match
 * the role it is used in, or the cast throws ClassCastException.
 */
package app.browser;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.dialog.CreateAlbumDialog;
import app.module.Logger;

public final class CreateAlbumClickListener implements TitleBar.ButtonClickListener, Continuation {
    public final Object target;

    public CreateAlbumClickListener(Object obj) {
        target = obj;
    }

    @Override
    public Object then(Task task) {
        ((Runnable) target).run();
        // The returned task is already completed with null, so the next step in the chain gets no
        // value from this one.
        return Tasks.forResult((Object) null);
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment downloadedParentListFragment = (DownloadedParentListFragment) target;
        Logger logger = DownloadedParentListFragment.log;
        Fragment instantiate = new CreateAlbumDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("args_is_locked", false);
        instantiate.setArguments(bundle);
        Fragment albumListFragment = downloadedParentListFragment.getAlbumListFragment();
        // With no album list child the click does nothing. Otherwise the dialog goes on that
        // child's own fragment manager, which makes the child the dialog's parent fragment.
        if (albumListFragment != null) {
            FragmentManager childFragmentManager = albumListFragment.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(instantiate, "CreateAlbumDialogFragment");
            transaction.commit();
        }
    }
}
