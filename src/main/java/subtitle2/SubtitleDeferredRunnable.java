package subtitle2;

import androidx.work.impl.WorkDatabase;

import utils.WorkUtils;
import work.Scheduler;

public final class SubtitleDeferredRunnable implements Runnable {

    private final int kind;
    private final Object target;
    private final Object callback;
    private final String path;

    @Override
    public void run() {
        // kind 0 reports a failed subtitle load. cues and currentPath are cleared first, so the
        // callback sees an empty renderer. Any other kind cancels, through the given Scheduler,
        // every work spec id looked up for path.
        switch (kind) {
            default:
                WorkDatabase workDatabase = (WorkDatabase) target;
                Scheduler scheduler = (Scheduler) callback;
                for (String workSpecId : workDatabase.C().c(path)) {
                    WorkUtils.cancelWork(scheduler, workSpecId);
                }
                break;
            case 0:
                SubtitleRenderer renderer = (SubtitleRenderer) target;
                SubtitleRenderer.LoadCallback loadCallback = (SubtitleRenderer.LoadCallback) callback;
                renderer.cues = null;
                renderer.currentPath = null;
                loadCallback.onLoaded(path, false);
                break;
        }
    }

    public SubtitleDeferredRunnable(WorkDatabase workDatabase, String path, Scheduler scheduler) {
        // kind 1 selects the cancel branch.
        this.kind = 1;
        this.target = workDatabase;
        this.path = path;
        this.callback = scheduler;
    }

    public SubtitleDeferredRunnable(SubtitleRenderer renderer, SubtitleRenderer.LoadCallback loadCallback, String path) {
        this.kind = 0;
        this.target = renderer;
        this.callback = loadCallback;
        this.path = path;
    }
}
