package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

/**
 * Progress view. Sizes are ints, but the last two progress values are longs, so they can exceed
 * Integer.MAX_VALUE.
 */
public interface ProgressView extends BaseView {
    /** 设置进度界面尺寸 */
    void setProgressSize(int width, int height);
    /** 更新进度界面 */
    void updateProgress(int expected, int spendTime, long bandwidth, long size);

    /** 获取Context */
    Context getContext();

}
