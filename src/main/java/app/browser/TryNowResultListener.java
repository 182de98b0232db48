/*
 * Turns an OK result from a launched activity into an empty fragment result under
 * request_key_try_now_click on the parent fragment manager, so the listener registered there for
 * that key is notified.
 */
package app.browser;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;

public final class TryNowResultListener implements ActivityResultCallback {
    public final DownloadedAlbumListFragment fragment;

    public TryNowResultListener(DownloadedAlbumListFragment downloadedAlbumListFragment) {
        this.fragment = downloadedAlbumListFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Logger logger = DownloadedAlbumListFragment.LOG;
        DownloadedAlbumListFragment albumListFragment = this.fragment;
        albumListFragment.getClass();
        // Only -1 (RESULT_OK) sends the result. Any other code sends nothing.
        if (result.getResultCode() == -1) {
            albumListFragment.getParentFragmentManager().setFragmentResult("request_key_try_now_click", new Bundle());
        }
    }
}
