/*
 * Orders TaskInfo entries by totalBytes in ascending order, so a sort puts the smallest download
 * first.
 */
package app.download.task;

import app.download.task2.TaskInfo;
import app.module.Logger;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.Comparator;

public final class ImageAndVideoSizeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        TaskInfo first = (TaskInfo) obj;
        TaskInfo second = (TaskInfo) obj2;
        Logger logger = ImageAndVideoDownloadSelectPresenter.logger;
        // Long.compare avoids the overflow that a subtraction narrowed to int could give for large
        // byte counts.
        return Long.compare(first.totalBytes, second.totalBytes);
    }
}
