/*
 * Sends one click to a handler chosen by the action code. Code 0 treats the target as a
 * DownloadedListFragment and asks it to choose a storage location for the adapter's selected ids.
 * Code 1 dismisses a VDProgressDialogFragment. Any other code treats the target as a
 * CastImageActivity.
 */
package app.browser;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickDispatcher(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = target;
        // Each case casts target to its own type, so the object and action code must be passed as
        // a matching pair; a mismatched pair fails with ClassCastException.
        switch (action) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                downloadedListFragment.chooseStorageLocation(downloadedListFragment.adapter.getSelectedIds());
                break;
            case 1:
                ((VDProgressDialogFragment) obj).dismiss();
                break;
            default:
                CastImageActivity castImageActivity = (CastImageActivity) obj;
                int i = castImageActivity.currentIndex - 1;
                if (i >= 0 && castImageActivity.adapter != null && i >= 0) {
                    throw null;
                }
        }
    }
}
