/*
 * Presenter contract for thumbnails keyed by a long sequence value. Loading, set, ready and update
 * calls carry a Bitmap, and path and saved calls carry a path string. The placeholder type is
 * @Nullable, so null must be accepted there.
 */
package app.download.view;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.mvp.Presenter;

public interface ThumbnailView extends Presenter {
    /** 缩略图加载中 */
    void onThumbnailLoading(long seq);

    /** 设置缩略图 */
    void setThumbnail(long seq, Bitmap cacheId);

    /** 展示缩略图占位符 */
    void showPlaceholder(@Nullable String type);

    /** 设置缩略图路径 */
    void setThumbnailPath(long seq, String savePath);

    /** 缩略图保存到本地 */
    void onThumbnailSaved(long seq, String savePath);

    /** 缩略图完成 */
    void onThumbnailReady(long seq, Bitmap cacheId);

    /** 更新缩略图 */
    void updateThumbnail(long seq, Bitmap cacheId);

}
