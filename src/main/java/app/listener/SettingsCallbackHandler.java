package app.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import nativead.SelectableNativeAdAdapter;
import app.browser.DownloadedListFragment;
import app.controller.AppSettings;
import app.module.Logger;
import app.ui2.SettingItemBinder;
import app.util2.IntentDispatcher;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.video.VideoPlayerWidgetController;
import app.videoview.CastDeviceDetectFragment;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;
import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.ui.activity.SettingActivity;

import java.util.ArrayList;

/**
 * One handler for several callback interfaces. owner must be the type that the invoked callback
 * casts to; any other owner throws ClassCastException.
 */
public final class SettingsCallbackHandler implements SettingItemBinder.CheckedChangeCallback, androidx.fragment.app.o0_2, SelectableNativeAdAdapter.DismissListener, BottomSheetTitleBar.CloseListener {
    public final Object owner;

    public SettingsCallbackHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onDismissed() {
        ((DownloadedListFragment) this.owner).adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(Boolean bool, SwitchCompat switchCompat) {
        Context context = (SettingActivity) this.owner;
        Logger logger = SettingActivity.LOG;
        Context applicationContext = context.getApplicationContext();
        boolean booleanValue = bool;
        // The preference is saved before the service is started or stopped, so the stored value
        // follows the switch even if the service call fails.
        AppSettings.prefs.setBoolean(applicationContext, "allow_toolbar", booleanValue);
        if (!bool) {
            // Switching off stops the toolbar service at once, with no other step.
            context.stopService(new Intent(context, ToolbarService.class));
            return;
        }
        Intent intent = new Intent(context, ToolbarService.class);
        IntentDispatcher.getInstance(context).dispatch(intent, false, new com.explorestack.protobuf.t_2());
    }

    @Override
    public void dismissDialog() {
        ((SubtitleLanguageSelectSheetView) this.owner).dismiss();
    }

    @Override
    public void f(Bundle bundle, String str) {
        ActivityVideoPlayManager playManager = ((FullScreenVideoWidgetController) this.owner).callbacks.outer;
        VideoPlayerWidgetController widget = playManager.widgetController;
        if (widget != null) {
            Fragment fragment = ((FullScreenVideoWidgetController) widget).fragment;
            // The child fragment manager is used only while the fragment is added and has a
            // context.
            if (fragment.isAdded() && fragment.getContext() != null) {
                CastDeviceDetectFragment detectCastDevicesFragment = (CastDeviceDetectFragment) fragment.getChildFragmentManager().B("DetectCastDevicesFragment");
                if (detectCastDevicesFragment != null) {
                    View view = detectCastDevicesFragment.errorView;
                    // The error state is reset only when both views exist. The device list is
                    // cleared in either case.
                    if (!(view == null || detectCastDevicesFragment.listContainer == null)) {
                        detectCastDevicesFragment.errorState = 0;
                        view.setVisibility(8);
                        detectCastDevicesFragment.listContainer.setVisibility(0);
                    }
                    // The list starts empty, and devices come from the detection restarted below.
                    detectCastDevicesFragment.showDevices(new ArrayList<>());
                }
            }
        }
        // Detection restarts even when no widget or detect fragment was found.
        playManager.startTvDetection();
    }
}
