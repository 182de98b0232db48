package app.download.task;

import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.MainPresenter;

import app.module.Logger;
import installations.InstallationsCore;
import installations.InstallationsException;
import installations.ProcessLock;
import app.mvp.BasePresenter;
import observer.StateListener;
import persistence.InstallationEntry;
import persistence.PersistedEntry.Status;
import platform.AppHandle;
import app.download.view.MainPageView;

import java.io.IOException;
import java.util.HashSet;

/**
 * Type 0 makes the main view go back. Type 1 refreshes the persisted installation entry.
 */
public final class InstallationRegistrationTask implements Runnable {
    public final int type;
    public final Object target;

    public InstallationRegistrationTask(MainPresenter mainPresenter, DownloadedTaskData data) {
        type = 0;
        this.target = mainPresenter;
    }

    public InstallationRegistrationTask(InstallationsCore installationsCore) {
        type = 1;
        this.target = installationsCore;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BasePresenter presenter = (MainPresenter) this.target;
                Logger logger = MainPresenter.logger;
                MainPageView view = (MainPageView) presenter.view;
                if (view != null) view.requestMainPageRefresh();
                break;
            }
            default: {
                InstallationsCore core = (InstallationsCore) this.target;
                Object obj2;
                // The same LOCK plus a ProcessLock guard the read and the write separately.
                // Neither is held during the generate or register step.
                Object obj = obj2 = InstallationsCore.LOCK;
                InstallationEntry entry;
                synchronized (obj) {
                    AppHandle app = core.app;
                    app.ensureInit();
                    ProcessLock lock = ProcessLock.acquire(app.context);
                    try {
                        entry = core.api.readPersisted();
                    } finally {
                        if (lock != null) lock.release();
                    }
                }
                InstallationEntry updatedEntry;
                try {
                    // Error and unregistered entries are regenerated. Others are registered only
                    // when the validator asks; otherwise the task returns without writing or
                    // notifying.
                    if (entry.getStatus() == Status.REGISTER_ERROR || entry.getStatus() == Status.UNREGISTERED) {
                        updatedEntry = core.generateEntry(entry);
                    } else if (core.validator.needsRegistration(entry)) {
                        updatedEntry = core.registerEntry(entry);
                    } else {
                        return;
                    }
                } catch (InstallationsException e) {
                    // On failure the persisted entry is left unchanged.
                    core.notifyError(e);
                    return;
                }
                synchronized (obj2) {
                    AppHandle app = core.app;
                    app.ensureInit();
                    ProcessLock lock = ProcessLock.acquire(app.context);
                    try {
                        core.api.writePersisted(updatedEntry);
                    } finally {
                        if (lock != null) lock.release();
                    }
                }
                synchronized (core) {
                    // Listeners hear only about a changed fid.
                    if (core.listeners.size() != 0 && !TextUtils.equals(entry.fid, updatedEntry.fid)) {
                        for (StateListener listener : (HashSet<StateListener>) core.listeners) {
                            listener.onStateChanged();
                        }
                    }
                }
                // The fid is cached only for REGISTERED entries.
                if (updatedEntry.getStatus() == Status.REGISTERED) {
                    String fid = updatedEntry.fid;
                    synchronized (core) {
                        core.fid = fid;
                    }
                }
                // A register error takes precedence over the auth checks, and success is reported
                // only when neither applies.
                if (updatedEntry.getStatus() == Status.REGISTER_ERROR) {
                    core.notifyError(new InstallationsException());
                } else if (updatedEntry.authStatus == Status.NOT_GENERATED || updatedEntry.authStatus == Status.ATTEMPT_MIGRATION) {
                    core.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                } else {
                    core.notifySuccess(updatedEntry);
                }
            }
        }
    }
}
