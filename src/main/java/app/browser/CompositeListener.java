package app.browser;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.BookmarksActivity;

import dispatch.ResponseDispatcher;
import app.presenter.contract.ContentView;
import app.listeners.EventQueue;
import app.playback.PlaybackData;
import app.player.PlayerEvents;
import app.player.PlayerStateEvent;
import androidx.activity.result.ActivityResultCallback;
import app.session.SessionPlayer;

/**
 * One object serves several callback interfaces. The runtime type of target depends on the entry
 * point: WebBrowserFragment2 for button clicks, BaseLicenseUpgradeActivity for activity results,
 * and the type code for invoke.
 */
public final class CompositeListener implements TitleBar.ButtonClickListener, ActivityResultCallback, ResponseDispatcher.DispatchListener, EventQueue.ProductCallback {
    public final int type;
    public final Object target;

    public CompositeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        // A detached fragment is ignored, so no Intent is built without a context.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BookmarksActivity.class);
        fragment.pageLauncher.launch(intent, null);
    }

    @Override
    public void invoke(Object listener) {
        // Type 2 expects PlaybackData and a CueListener. Every other type expects a
        // PlayerStateEvent and a PlaybackListener, and a wrong pairing throws ClassCastException.
        switch (type) {
            case 2:
                {
                    PlaybackData playbackData = (PlaybackData) this.target;
                    ((SessionPlayer.CueListener) listener).onStateChanged(playbackData.state);
                    return;
                }
            default:
                {
                    PlayerStateEvent event = (PlayerStateEvent) this.target;
                    ((PlayerEvents.PlaybackListener) listener).onTracksChanged(event.info.tracks);
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Any activity result, whatever its content, puts the presenter's view into the loading
        // state.
        PresentableBaseActivity activity = (BaseLicenseUpgradeActivity) this.target;
        ((ContentView) activity.presenterHolder.getPresenter()).setLoading(true);
    }
}
