package app.browser;

import android.os.Bundle;

import nativead.SelectableNativeAdAdapter;
import app.download.view.DownloadingTaskView;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import component.ComponentKey;
import component.Container;
import component.InstanceFactory;

/**
 * Serves two roles with one target: a fragment result listener on a DownloadingListFragment and an
 * instance factory for a ComponentKey. A target of the wrong kind throws ClassCastException.
 */
public final class DeleteConfirmResultListener implements androidx.fragment.app.FragmentResultListener, InstanceFactory {

    public final Object target;

    public DeleteConfirmResultListener(Object target) {
        this.target = target;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        DownloadingListFragment downloadingListFragment = (DownloadingListFragment) this.target;
        // A missing key counts as not confirmed, so nothing happens and edit mode stays on.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            DownloadingTaskView taskView = downloadingListFragment.presenterDelegate.getPresenter();
            SelectableNativeAdAdapter adapter = downloadingListFragment.adapter;
            // Copy the selected ids into a primitive array
            Long[] selectedIds = (Long[]) adapter.selectedIds.toArray(new Long[0]);
            long[] ids = new long[selectedIds.length];
            for (int i = 0; i < selectedIds.length; i++) {
                // Unboxing throws NullPointerException if the set holds a null id.
                ids[i] = selectedIds[i];
            }
            taskView.pauseTasks(ids);
            // Edit mode is left only after the ids have been handed to the presenter.
            downloadingListFragment.setEditMode(false);
        }
    }

    @Override // component.InstanceFactory
    public Object create(Container container) {
        return FirebaseMessagingRegistrar.a((ComponentKey) this.target, container);
    }
}
