package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

/**
 * Progress view. Item counts are ints, but the last two progress values are longs, so they can exceed
 * Integer.MAX_VALUE.
 */
public interface ProgressView extends BaseView {
    /** Shows how many of the items were copied once copying ends. */
    void showCopyResult(int successCount, int totalCount);
    /** 更新进度界面 */
    void updateProgress(int currentProcessingItemIndex, int itemsCount, long processedFileSize, long totalFileSize);

    /** 获取Context */
    Context getContext();

}
