/*
 * Another click handler switched on type. Type 0 returns album id 0 with the picker's default
 * album name. Type 1 opens the passcode lock screen from DownloadFromAppFragment, and type 2
 * dismisses a desktop-site alert. Any other type toggles video playback from the bookmark sheet.
 * target must be the object that matches type, since each branch casts it.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.browser.WebBrowserFragment2;
import app.ui.dialog.AlbumSelectDialog;
import app.model.PlayState;
import app.player.VideoPlayerController;
import app.ui.dialog.FragmentHolder;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayManagerCallbackImpl;
import app.video.ProgressListener;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PlayerControlClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                FragmentHolder holder = ((SelectAlbumAdapter) this.target).headerListener;
                if (holder != null) {
                    AlbumSelectDialog dialog = holder.owner;
                    // Returns id 0 with the default name, unlike row clicks, which return the
                    // row's album id. Dismissing with state loss allowed avoids an exception after
                    // the state has been saved.
                    dialog.returnResult(0L, dialog.defaultAlbumName);
                    dialog.dismissAllowingStateLoss();
                }

                break;
            }
            case 1: {
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) this.target;
                Intent intent = new Intent(fragment.getActivity(), PasscodeLockActivity.class);
                intent.putExtra("type", 0);
                // The lock screen's result is delivered to the fragment's passcodeLauncher
                // callback.
                fragment.passcodeLauncher.launch(intent, null);
                break;
            }
            case 2:
                ((WebBrowserFragment2.FacebookDesktopAlertDialog) this.target).dismiss();
                break;
            default: {
                BookmarkPopupView.BookmarkSheetCallback bookmarkListener = ((BookmarkPopupView) this.target).callback;
                if (bookmarkListener != null) {
                    FullScreenVideoWidgetController widgetController = ((ProgressListener) bookmarkListener).controller;
                    // Only Playing and Pause are handled; in any other state the click does
                    // nothing.
                    PlayState state = widgetController.playState;
                    if (state == PlayState.Playing) {
                        PlayManagerCallbackImpl listener = widgetController.callbacks;
                        if (listener != null) {
                            ActivityVideoPlayManager playManager = listener.manager;
                            // Pausing goes through the play manager, after which onPlaybackPaused
                            // is called on the manager's own widget controller.
                            playManager.pausePlayback(true);
                            ((FullScreenVideoWidgetController) playManager.widgetController).onPlaybackPaused();
                        }
                    } else if (state == PlayState.Pause) {
                        PlayManagerCallbackImpl listener = widgetController.callbacks;
                        if (listener != null) {
                            // Resume goes straight to the play controller. When that controller is
                            // absent, nothing happens.
                            VideoPlayerController controller = listener.manager.playController;
                            if (controller != null) {
                                controller.resumePlayback(true, true);
                            }
                        }
                    }
                }

                break;
            }
        }

    }
}
