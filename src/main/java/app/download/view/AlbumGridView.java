/*
 * View contract for a grid of album covers, extending BaseView and driven through show, update and
 * event callbacks. Grid scale arrives as three floats plus an int, while counts, columns, scroll
 * values, removals and clicks use plain ints.
 */
package app.download.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import app.mvp.view.BaseView;

public interface AlbumGridView extends BaseView {
    /** 展示相册封面 */
    void showAlbumCovers(@Nullable ArrayList<AlbumWithCoverTask> appName);

    /** 更新网格缩放 */
    void updateGridScale(float scaleFactor, float count, float contentLength, int minimumFractionDigits);

    /** 相册网格为空 */
    void onGridEmpty();

    /** 更新网格数量 */
    void updateGridCounts(int count, int show, int detail);

    /** 设置网格列数 */
    void setGridColumns(int columnCount);

    /** 相册网格滚动 */
    void onGridScroll(int detail, int mSelectedItems);
    /** 删除网格项 */
    void onGridItemRemoved(int mode);

    /** 相册条目点击 */
    void onGridItemClick(int mode);

    /** 刷新相册网格 */
    void onGridRefresh();

    /** 获取Context */
    Context getContext();


}
