/*
 * Runs one of three deferred actions chosen by the kind in b, casting the single target c to the
 * type its case needs. Kind 4 starts an item animation on a download list holder's view. Kind 5
 * takes a pending start request from a download service's shared state and reads the task count
 * and list outside the lock. It then posts a notification update to the service's main handler.
 * Any other kind sets an AtomicBoolean to true, and a target of the wrong type makes run throw
 * ClassCastException.
 */
package com.adjust.sdk;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.business.download.service.DownloadState;

import app.browser.DownloadedListFragment;

import app.download.DatabaseProvider;

import app.download.foreground.ForegroundNotificationUpdater;

import app.ui2.DownloadListAdapter;

import app.module.ErrorReporter;
import app.module.Logger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 implements Runnable {
    public final int b;
    public final Object c;

    public a_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    /**
     * Builds a kind-4 runnable; the fragment argument is not kept, only the holder.
     */
    public a_2(
            final DownloadedListFragment fragment,
            final DownloadListAdapter.BaseItemHolder holder) {
        this.b = 4;
        this.c = holder;
    }

    @Override
    public void run() {
        switch (b) {

            case 4: {
                RecyclerView.ViewHolder holder = (DownloadListAdapter.BaseItemHolder) c;
                DownloadedListFragment.startItemAnimation(holder.itemView);

                break;
            }

            case 5: {
                DownloadService service = (DownloadService) c;
                DownloadState state = service.state;

                final DownloadState.StartRequest requested;
                ArrayList tasks = null;
                int taskCount = 0;
                // The flags are read and requested is cleared under the state's lock, so only one
                // run takes a given request; e.g. started=true, destroyed=false, requested=true
                // yields a request carrying the current startId and version, and leaves requested
                // false.
                synchronized (state) {
                    requested =
                            state.started
                                    && !state.destroyed
                                    && state.requested
                                    ? new DownloadState.StartRequest(
                                    state.startId, state.version)
                                    : null;
                    if (requested != null) {
                        state.requested = false;
                    }
                }

                if (requested == null) {
                    return;
                }

                // The database is queried outside the lock; a task count of 0 posts a null task
                // list.
                try {
                    DatabaseProvider repository = DatabaseProvider.getInstance(service);
                    taskCount = repository.countTasks();
                    tasks = taskCount > 0 ? new ArrayList(repository.getTasks()) : null;
                    service.unused = false;
                    service.mainHandler.post(
                            new ForegroundNotificationUpdater(service, requested, taskCount, tasks));
                } catch (RuntimeException exception) {
                    // The request is marked again so a later run retries it; unused works as a
                    // flag, so a run of failures is logged and reported once until a successful
                    // query sets it back to false.
                    service.state.markRequested();
                    if (!service.unused) {
                        service.unused = true;
                        service.logEvent("query_failed", "type=" + exception.getClass().getSimpleName());
                        DownloadService.LOG.warn(
                                "Failed to check download tasks", exception);
                        ErrorReporter.getInstance().report(exception);
                    }
                }

                break;
            }

            default:
                ((AtomicBoolean) c).set(true);
                break;
        }
    }

}
