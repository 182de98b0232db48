/*
 * When a settings item's action fires, builds a clear-cookies confirmation sheet from
 * SettingActivity's string resources and shows it through that activity.
 */
package com.drasavik.main.ui.activity;

import app.ui2.SettingItemBinder;

import app.ui.dialog.BottomTipsDialogFragment;

import social.media.downloader.video.picture.saver.R;

public final class ClearCookiesListener implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public ClearCookiesListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onAction() {
        SettingActivity.ClearCookiesDialogFragment clearCookiesDialogFragment = new SettingActivity.ClearCookiesDialogFragment();
        SettingActivity settingActivity = this.activity;
        // All four strings are resolved through the activity when the action fires, so they follow
        // its current configuration.
        clearCookiesDialogFragment.setArguments(BottomTipsDialogFragment.createArguments(settingActivity.getString(R.string.setting_clear_cookies), settingActivity.getString(R.string.clear_cookies_tips), settingActivity.getString(R.string.cancel), settingActivity.getString(R.string.clear)));
        // The tag names a browser dialog even though the fragment clears cookies, so any lookup by
        // tag must use this exact string.
        settingActivity.showDialogFragment(clearCookiesDialogFragment, "ClearBrowserBottomDialogFragment");
    }
}
