/*
 * One handler object serves three callbacks, each casting the owner to a different type. This
 * means the owner must match the interface through which it is called. The switch callback saves
 * allow_toolbar and starts or stops ToolbarService to match. The other two refresh a download list
 * or close a subtitle-language sheet.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import nativead.SelectableNativeAdAdapter;
import app.browser.DownloadedListFragment;
import app.controller.AppSettings;
import app.ui2.SettingItemBinder;
import app.util2.IntentDispatcher;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;
import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.ui.activity.SettingActivity;

public final class SettingsCallbackHandler implements SettingItemBinder.CheckedChangeCallback, SelectableNativeAdAdapter.DismissListener, BottomSheetTitleBar.CloseListener {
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
        // The owner must be a SettingActivity here. It is used as the context for both the
        // preference and the service intents.
        Context context = (SettingActivity) this.owner;
        Context applicationContext = context.getApplicationContext();
        boolean booleanValue = bool;
        // The preference is written first, so it already holds the new value when the service is
        // stopped or started below.
        AppSettings.prefs.setBoolean(applicationContext, "allow_toolbar", booleanValue);
        if (!bool) {
            context.stopService(new Intent(context, ToolbarService.class));
            return;
        }
        Intent intent = new Intent(context, ToolbarService.class);
        // The start goes through IntentDispatcher with false and null arguments rather than
        // through context.startService.
        IntentDispatcher.getInstance(context).dispatch(intent, false, null);
    }

    @Override
    public void dismissDialog() {
        ((SubtitleLanguageSelectSheetView) this.owner).dismiss();
    }

}
