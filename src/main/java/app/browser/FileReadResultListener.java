package app.browser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

/**
 * A page under the downloaded tab read its files again: the album red dots follow the new unread
 * state.
 */
public final class FileReadResultListener implements FragmentResultListener {
    public final DownloadedTabFragment fragment;

    public FileReadResultListener(DownloadedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        Fragment parent = fragment.getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        if (parent instanceof DownloadedParentListFragment && parent.isAdded()) {
            ((DownloadedParentListFragment) parent).refreshAlbumRedDotStatus();
        }
    }
}
