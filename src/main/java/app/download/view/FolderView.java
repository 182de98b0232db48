/*
 * View contract for folder browsing. onFolderOpened and onFolderCreated take @NonNull paths, but
 * the path in showFolderPath is @Nullable and comes with a readable flag, so implementations must
 * handle null there.
 */
package app.download.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.view.BaseView;

public interface FolderView extends BaseView {

    /** 打开文件夹 */
    void onFolderOpened(@NonNull String path);
    /** 展示文件路径 */
    void showFolderPath(@Nullable String path, boolean readable);

    /** 展示文件夹空界面 */
    void showFolderEmpty();

    /** 重新加载文件夹 */
    void reloadFolder();

    /** 文件夹创建成功 */
    void onFolderCreated(@NonNull String path);

    /** 更新文件夹选中项 */
    void setFolderSelected(int topRadius, boolean dateTime);

    /** 获取Context */
    Context getContext();
}
