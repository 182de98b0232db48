/*
 * Presenter contract for in-progress downloads: pause, resume and delete over long arrays,
 * start-all, empty and refresh events, task list updates and a detail view.
 */
package app.download.view;

import app.mvp.Presenter;
import com.drasavik.main.business.download.model.DownloadingTaskData;
import app.consent.ConsentHelper;

public interface DownloadingTaskView extends Presenter {

    /** 下载任务列表更新了 */
    void onTaskUpdated(DownloadingTaskData tasks);

    /**
     * Pause, resume and delete take arrays, so one call can cover several tasks.
     */
    void pauseTasks(long[] ids);

    void resumeTasks(long[] ids);

    void deleteTasks(long[] ids);

    /** 开启所有下载任务*/
    void onStartAll();

    /** 任务列表为空 */
    void onEmpty();

    /** 刷新界面 */
    void refresh();

    /** 展示任务详情界面 */
    void showTaskDetail(ConsentHelper param);
}
