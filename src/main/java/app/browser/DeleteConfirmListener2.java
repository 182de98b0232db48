package app.browser;

import android.os.Bundle;
import android.os.Trace;

import component.ComponentDefinition;
import component.DependencyContainer;
import component.InstanceFactory;

/**
 * payload and owner change type with the role: a section name and component definition for the
 * factory, or a dialog and list fragment for results.
 */
public final class DeleteConfirmListener2 implements androidx.fragment.app.FragmentResultListener, InstanceFactory {
    public final Object payload;
    public final Object owner;

    public DeleteConfirmListener2(Object obj, Object obj2) {
        this.payload = obj;
        this.owner = obj2;
    }

    // wraps the factory call in a systrace section named by the payload
    @Override
    public Object executeTraced(DependencyContainer container) {
        String str = (String) this.payload;
        ComponentDefinition definition = (ComponentDefinition) this.owner;
        try {
            Trace.beginSection(str);
            return definition.factory.executeTraced(container);
        } finally {
            // endSection sits in finally so the section is closed even when the factory throws,
            // keeping begin and end paired on the thread.
            Trace.endSection();
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        DownloadingListFragment.DownloadingTaskDialogFragment downloadingTaskDialogFragment = (DownloadingListFragment.DownloadingTaskDialogFragment) this.payload;
        DownloadingListFragment listFragment = (DownloadingListFragment) this.owner;
        // A missing flag reads as false, so only an explicit confirmation deletes the task, leaves
        // edit mode and closes the dialog.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            listFragment.presenterHolder.getPresenter().deleteTasks(new long[]{downloadingTaskDialogFragment.task.id});
            listFragment.setEditMode(false);
            downloadingTaskDialogFragment.dismiss();
        }
    }
}
