/*
 * Title bar button handler that opens a playlist popup for the background playback UI. It returns
 * silently unless the background play manager, the fragment, the controller's casting adapter and
 * the fragment's context are all present. It then shows the popup over that adapter, with the
 * current index and repeat mode.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.player.VideoPlayerController;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

import app.model.RepeatMode;

import app.cast.CastingAdapter;

public final class PlaylistTitleBarListener implements TitleBar.ButtonClickListener {

    public final BackgroundPlaybackUi owner;

    public PlaylistTitleBarListener(BackgroundPlaybackUi owner) {
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(View anchorView) {
        BackgroundPlaybackUi owner = this.owner;

        BackgroundAudioPlayManager backgroundPlay = owner.backgroundPlayManager;
        if (backgroundPlay == null) {
            return;
        }

        Fragment fragment = owner.fragment;
        if (fragment == null) {
            return;
        }

        VideoPlayerController controller = backgroundPlay.player;
        CastingAdapter castingAdapter =
                controller != null
                        ? controller.adapter
                        : null;

        if (castingAdapter == null) {
            return;
        }

        Context context = fragment.getContext();
        if (context == null) {
            return;
        }

        owner.playlistPopup = new PlaylistPopupView(context);
        // Playlist events go to a PlayerPlaylistCallback bound to the same owner, and the popup is
        // stored on the owner before it is shown.
        owner.playlistPopup.setPlaylistCallback(
                new PlayerPlaylistCallback(owner)
        );

        // The controller is read again through the owner. The -1 index and RepeatList fallbacks
        // apply only if it is null at this point.
        VideoPlayerController player = owner.backgroundPlayManager.player;

        owner.playlistPopup.show(
                castingAdapter,
                player != null
                        ? player.currentIndex
                        : -1,
                player != null
                        ? player.repeatMode
                        : RepeatMode.RepeatList
        );
    }
}
