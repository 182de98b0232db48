/*
 * Forwards three security-setting actions from a ScanView to runnables on the network executor,
 * each given this presenter and the view; nothing runs while no view is attached.
 */
package com.drasavik.main.ui.presenter;

import com.applovin.impl.bf_2;

import app.download.task.SaveSecurityEmailRunnable;
import app.download.task.SecurityOptionRunnable;
import app.download.view.ScanView;
import app.download.view.SettingsView;
import app.module.AppExecutors;
import app.mvp.BasePresenter;
import app.data.SecurityHelper;

public class SetSecurityPresenter extends BasePresenter<ScanView> implements SettingsView {
    @Override
    public final void showSettingValue(String securityEmail) {
        ScanView setSecurityView = (ScanView)view;
        if (setSecurityView == null) {
            return;
        }
        AppExecutors.networkExecutor.execute(new SaveSecurityEmailRunnable(this, setSecurityView, securityEmail));
    }

    @Override
    public final void setSettingIndex(int securityIndex) {
        ScanView setSecurityView = (ScanView)view;
        if (setSecurityView == null) {
            return;
        }

        AppExecutors.networkExecutor.execute(new SecurityOptionRunnable(this, securityIndex, setSecurityView));
    }

    @Override
    public final void onSettingSelected(SecurityHelper securityHelper) {
        ScanView setSecurityView = (ScanView) view;
        if (setSecurityView == null) {
            return;
        }

        AppExecutors.networkExecutor.execute(new bf_2(this, setSecurityView,
            securityHelper, 1));
    }
}
