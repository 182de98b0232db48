/*
 * Settings action callback that starts PasscodeLockActivity from SettingActivity, with the
 * screen's mode passed as an extra.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;

import app.ui2.SettingItemBinder;

/**
 * Opens the passcode screen in Modify mode; the extra carries the mode's code.
 */
public final class PasscodeModifyListener implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public PasscodeModifyListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onAction() {
        SettingActivity settingActivity = this.activity;
        Intent intent = new Intent(settingActivity, PasscodeLockActivity.class);
        // The "type" key must match the key PasscodeLockActivity reads to pick its mode.
        intent.putExtra("type", lock.LockMode.Modify.code);
        settingActivity.startActivity(intent);
    }
}
