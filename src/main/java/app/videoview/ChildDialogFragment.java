/*
 * Base for dialogs shown as children of ThVideoViewFragment: attaching calls the parent's
 * stopPlaybackIfNeeded and detaching calls resumePlayback. Both overrides are final, so subclasses
 * cannot skip this pairing; with any other parent, or none, nothing happens.
 */
package app.videoview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

public class ChildDialogFragment extends ActivityAwareDialog {

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ThVideoViewFragment) {
            ((ThVideoViewFragment) parentFragment).stopPlaybackIfNeeded();
        }
    }

    @Override
    public final void onDetach() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ThVideoViewFragment) {
            ((ThVideoViewFragment) parentFragment).resumePlayback();
        }
        super.onDetach();
    }
}
