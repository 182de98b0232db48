/*
 * Title-bar button handler that opens the playlist popup. Every click logs a "click_playlist"
 * analytics event. If the TitleBarController already holds a playlist view, nothing else happens,
 * so a second popup is never stacked on the first. Otherwise a new PlaylistPopupView is stored on
 * the controller, wired to a TitleBarPlaylistCallback, and shown with the adapter, current index
 * and repeat mode taken from the play manager.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.welvelix.thvideoplayer.ui.view.TitleBarPlaylistCallback;

import analytics.Analytics;
import app.model.RepeatMode;
import app.cast.CastingAdapter;
import app.player.VideoPlayerController;
import app.video.PlayManagerCallback;
import app.video.PlayManagerCallbackImpl;

public final class PlaylistMenuItemCallback implements TitleBar.ButtonClickListener {
    public final TitleBarController controlView;
    public final Context context;
    public final PlayManagerCallback playlistCallback;

    public PlaylistMenuItemCallback(TitleBarController titleBarController, Context context, PlayManagerCallbackImpl playManagerCallbackImpl) {
        this.controlView = titleBarController;
        this.context = context;
        this.playlistCallback = playManagerCallbackImpl;
    }

    @Override
    public final void onButtonClick(View view) {
        Analytics analytics = Analytics.getInstance();
        analytics.logEvent("click_playlist", null);
        TitleBarController controlView = this.controlView;
        // A non-null playlistView blocks new popups, and this class never resets it, so whatever
        // closes the popup must clear the field first.
        if (controlView.playlistView != null) {
            return;
        }
        PlaylistPopupView playlistPopupView = new PlaylistPopupView(this.context);
        controlView.playlistView = playlistPopupView;
        playlistPopupView.setPlaylistCallback(new TitleBarPlaylistCallback(controlView, this.playlistCallback));
        PlaylistPopupView playlistPopupView2 = controlView.playlistView;
        PlayManagerCallback playManagerCallback = this.playlistCallback;
        // The constructor only accepts PlayManagerCallbackImpl, so this cast back from the
        // interface type always succeeds.
        PlayManagerCallbackImpl impl = (PlayManagerCallbackImpl) playManagerCallback;
        CastingAdapter videoList = impl.getAdapter();
        int currentIndex = impl.getCurrentIndex();
        VideoPlayerController videoPlayerController = impl.manager.playController;
        // Without a play controller, the popup shows RepeatList as the repeat mode.
        playlistPopupView2.show(videoList, currentIndex, videoPlayerController != null ? videoPlayerController.repeatMode : RepeatMode.RepeatList);
    }
}
