package app.dispatch2;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import activityresult.ResultCallback;
import app.browser.WebBrowserFragment2;
import app.module.Logger;
import app.download.view.ShareDialogView;
import deferred.Deferred;
import deferred.Provider;
import dispatch.DispatchSet;
import legacy.LegacyPlayer;
import legacy.PlayerStateEvent;
import player.MediaMetadata;
import player.Player;
import presenter.PresenterFragment;
import remote.RemotePlayer;
import remoteconfig.RolloutsRegistry;
import remotestate.PlaybackData;
import rollouts.RolloutsSubscriber;
import support.EventSet;
import util.ListenerSet;

/**
 * Serves several roles. target is a RolloutsSubscriber, a per-kind player value or
 * WebBrowserFragment2, depending on which interface method runs.
 */
public final class CrashlyticsEventHandler implements ListenerSet.Listener, ResultCallback, DispatchSet.DispatchListener, EventSet.ProductCallback, Deferred.Handler {
    public final int kind;
    public final Object target;

    public CrashlyticsEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // deferred.Deferred.Handler
    public void handle(Provider provider) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.target;
        ((RolloutsRegistry) provider.get()).register(subscriber);
        // Level 3 is Log.DEBUG, so the message is logged only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override // util.ListenerSet.Listener
    public void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 passes MediaMetadata and kind 2 the tracks from PlaybackData. Other kinds take a
        // PlayerStateEvent, and both loading callbacks receive the same value.
        switch (kind) {
            case 0:
                int playerInit = androidx.media3.exoplayer.c_2.t0;
                ((Player.PlayerListener) listener).onMediaMetadataChanged((MediaMetadata) target);
                return;
            default:
                PlayerStateEvent stateEvent = (PlayerStateEvent) target;
                LegacyPlayer.PlaybackListener playbackListener = (LegacyPlayer.PlaybackListener) listener;
                playbackListener.onLoadingChanged(stateEvent.isLoading);
                playbackListener.onIsLoadingChanged(stateEvent.isLoading);
                return;
            case 2:
                ((RemotePlayer.CueListener) listener).onTracksChanged(((PlaybackData) target).selection.tracks);
                return;
        }
    }

    @Override // activityresult.ResultCallback
    public void onActivityResult(Object result) {
        PresenterFragment fragment = (WebBrowserFragment2) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        Logger log = WebBrowserFragment2.LOG;
        // -1 is Activity.RESULT_OK; any other result is ignored.
        if (activityResult.b == -1) {
            Intent intent = activityResult.c;
            // A missing intent or url extra ends the handler without sharing.
            if (intent == null) {
                return;
            }
            String stringExtra = intent.getStringExtra("url");
            if (stringExtra == null) {
                return;
            }
            ((ShareDialogView) fragment.presenterDelegate.getPresenter()).onShareLink(stringExtra);
        }
    }
}
