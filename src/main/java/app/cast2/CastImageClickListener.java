/*
 * A click listener shared by four unrelated views, where kind picks both the branch and the cast
 * of target. Kind 0 toggles the image screen's media list. Kind 1 reports a tapped file to the
 * cast list host and closes that fragment. Kind 2 dismisses the error dialog and posts a retry
 * result. Any other kind dismisses the subtitle language sheet.
 */
package app.cast2;

import android.os.Bundle;
import android.view.View;

import app.module.Logger;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import app.ui.adapter.FileListAdapter;

import app.videoview.CastListFragment;
import app.videoview.CastModeBinding;

import app.ui.dialog2.CastErrorDialog;

import app.media.FileInfo;

import media.player.MediaListView;

import app.mvp.PresenterHolder;

public final class CastImageClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Must match target's runtime type; pairing a kind with the wrong kind of object throws
     * ClassCastException inside onClick.
     */
    public final int kind;

    public CastImageClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kindValue = kind;
        Object targetValue = target;
        switch (kindValue) {
            case 0:
                {
                    CastImageActivity activity = (CastImageActivity) targetValue;
                    Logger log = CastImageActivity.LOG;
                    PresenterHolder<MediaListView> mediaListViewHolder = activity.presenterHolder;
                    // Order of checks: while playing, the list is cleared; otherwise a loading
                    // list is hidden; otherwise isPlaying is called on the view and its result is
                    // discarded.
                    if (activity.playing) {
                        mediaListViewHolder.get().clearList();
                    } else if (mediaListViewHolder.get().isLoading()) {
                        mediaListViewHolder.get().hideList();
                    } else {
                        mediaListViewHolder.get().isPlaying();
                    }
                    return;
                }
            case 1:
                {
                    FileListAdapter.FileViewHolder fileViewHolder = (FileListAdapter.FileViewHolder) targetValue;
                    FileListAdapter fileListAdapter = fileViewHolder.adapter;
                    CastModeBinding castModeBinding = fileListAdapter.callback;
                    // The file and the index passed to the host both come from the holder's
                    // current adapter binding, so they refer to the same row of files.
                    FileInfo fileInfo = fileListAdapter.files.get(fileViewHolder.getBindingAdapterPosition());
                    int position = fileViewHolder.getBindingAdapterPosition();
                    CastListFragment castListFragment = castModeBinding.fragment;
                    CastListFragment.CastListHost castListHost = castModeBinding.callback;
                    int defaultMode = CastListFragment.DEFAULT_MODE;
                    castListHost.onFileSelected(fileInfo, position);
                    castListFragment.closeFragment();
                    return;
                }
            case 2:
                {
                    CastErrorDialog castErrorDialog = (CastErrorDialog) targetValue;
                    castErrorDialog.dismiss();
                    Bundle result = new Bundle();
                    result.putString("click_event", "retry");
                    // Sent to the parent fragment manager under the key cast_error, so a listener
                    // registered there reads click_event. CastImageErrorClickListener posts exit
                    // under the same key.
                    castErrorDialog.getParentFragmentManager().setFragmentResult("cast_error", result);
                    return;
                }
            default:
                ((SubtitleLanguageSelectSheetView) targetValue).dismiss();
                return;
        }
    }
}
