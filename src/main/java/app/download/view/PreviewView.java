/*
 * View contract for previewing a MediaFolder item together with an ActivitySetMap and an int
 * height. Besides this it takes start, progress, size and end calls and supplies a Context.
 * Progress is passed as two ints followed by two longs.
 */
package app.download.view;

import android.content.Context;

import app.lock.ActivitySetMap;
import app.media.MediaFolder;
import app.mvp.view.BaseView;

public interface PreviewView extends BaseView {
    /** 展示预览项 */
    void showPreviewItem(MediaFolder item, ActivitySetMap blackAreaList, int contentHeight);

    /** 预览视频开始 */
    void onPreviewStart();

    /** 更新预览进度 */
    void updatePreviewProgress(int expected, int spendTime, long current, long perSeek);

    /** 设置预览界面尺寸 */
    void setPreviewSize(int width, int height);

    /** 预览结束 */
    void onPreviewEnd();

    /** 获取Context */
    Context getContext();
}
