package app.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.welvelix.thvideoplayer.model.TvData;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;
import com.drasavik.main.ui.activity.SettingActivity;
import app.ui2.SettingItemBinder;
import app.supplier.ResultCallback2;
import app.dispatch.TopicNames;
import app.module.Logger;
import app.controller.AppSettings;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.player.ui.RemotePlaybackPanel;
import app.audio.SeekHelper;
import app.audio.StreamInfo;
import vs.CastDeviceDetectManager;
import analytics.Analytics;
import cast.control.CastController;
import cast.CastPlayer;
import cast.model.MediaInfo2;
import app.model.PlayMode2;
import session.SessionConstants;

import io.bidmachine.BidToken;

public final class ExpiredTokenHandler implements SettingItemBinder.CheckedChangeCallback, androidx.fragment.app.o0_2, ResultCallback2, SeekHelper.TimestampConverter {
    public final Object target;

    public ExpiredTokenHandler(Object target) {
        this.target = target;
    }

    @Override
    public long convert(long timeUs) {
        StreamInfo streamInfo = (StreamInfo) this.target;
        // Microseconds become a sample index, bounded by 0 and totalSamples - 1. Multiplying
        // before dividing keeps precision. Example: 1,500,000 µs at 44,100 Hz gives 66,150.
        return SessionConstants.clamp(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
    }

    @Override
    public void onCheckedChanged(Boolean bl, SwitchCompat switchView) {
        SettingActivity settingActivity = (SettingActivity) this.target;
        Logger logger = SettingActivity.LOG;
        Context context = settingActivity.getApplicationContext();
        boolean checked = bl;
        // The application context is used for the write, not the activity.
        AppSettings.prefs.putBoolean(context, "download_notification_enable", checked);
    }

    @Override
    public void f(Bundle bundle, String str) {
        FullScreenVideoWidgetController fullScreenVideoWidgetController = (FullScreenVideoWidgetController) this.target;
        // The chosen video is stored first, and its player is used further down.
        TvData data = fullScreenVideoWidgetController.currentVideo = (TvData) bundle.getParcelable("tv_data");
        ActivityVideoPlayManager activityVideoPlayManager = fullScreenVideoWidgetController.callbacks.manager;
        CastDeviceDetectManager castDetectManager = activityVideoPlayManager.castDetectManager;
        // Device detection stops once a device result has arrived.
        if (castDetectManager != null) {
            castDetectManager.stopDetect();
        }
        Analytics.getInstance().sendEvent("detect_cast_device_success", null);
        FullScreenVideoWidgetController widgetController = (FullScreenVideoWidgetController) activityVideoPlayManager.widgetController;
        RemotePlaybackPanel remotePlaybackPanel = widgetController.remotePlaybackPanel;
        // The remote panel is prepared and switched to loading: loading view shown, play view
        // hidden.
        if (remotePlaybackPanel != null) {
            remotePlaybackPanel.prepare();
            TitleBarController titleBarController = remotePlaybackPanel.titleBarController;
            if (titleBarController != null) {
                View loadingView = titleBarController.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(0);
                }
                View playView = titleBarController.playView;
                if (playView != null) {
                    playView.setVisibility(8);
                }
            }
        }
        FullScreenVideoWidgetController.LOG.debug("==============> FullScreenVideoWidgetController > showCastLoading > ");
        CastController castController = activityVideoPlayManager.castDetector;
        CastPlayer player = data.player;
        // Controller state is reset only when the player changes, and the new player is unmuted.
        // Picking the same player keeps its current state.
        if (castController.castDevice != player) {
            player.setMuted(false);
            castController.castDevice = player;
            castController.lastUpdateTime = 0L;
            castController.state = MediaInfo2.NO_MEDIA_PRESENT;
        }
        // Remote mode is set before castLoading is raised.
        activityVideoPlayManager.setPlayMode(PlayMode2.Remote);
        Analytics.getInstance().sendEvent("start_cast", null);
        activityVideoPlayManager.castLoading = true;
    }

    @Override
    public Object get() {
        return TopicNames.concat("BidToken expired - ", ((BidToken) this.target).getId());
    }
}
