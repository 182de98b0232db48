package app.download.task2;

import com.drasavik.main.business.download.model.DownloadingTaskData;

/**
 * Wrapper for a download task with selection state.
 * <p/>
 * This class wraps a DownloadingTaskData with a selection flag and a position.
 */
public final class TaskHolder {
    
    public final DownloadingTaskData task;
    public boolean selected;
    public int position;
    
    /**
     * The wrapped task never changes; selected starts false and position zero.
     */
    public TaskHolder(DownloadingTaskData task) {
        this.task = task;
    }
}
