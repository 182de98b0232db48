/*
 * Title-bar button handler for AlbumActivity. It opens a DisplayModeDialog, built from the
 * activity's current displayMode, through the downloaded-list fragment, which hosts the dialog.
 */
package app.listener;

import android.view.View;

import androidx.datastore.preferences.protobuf.w_2;

import app.fragment.BaseFragment;
import app.ui.dialog.DisplayModeDialog;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AlbumActivity;


/**
 * AlbumActivity's display-mode button.
 */
public final class AlbumCallbacks implements TitleBar.ButtonClickListener {
    public final Object owner;

    public AlbumCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        AlbumActivity activity = (AlbumActivity) owner;
        BaseFragment fragment = activity.getDownloadedListFragment();
        // Without a downloaded-list fragment the click does nothing.
        if (fragment == null) {
            return;
        }
        fragment.showDialog(DisplayModeDialog.newInstance(w_2.a(activity.displayMode)), "DisplayModeDialogFragment");
    }
}
