/*
 * Presenter contract for a file list shown from a PlayRequest. Single files are opened, selected,
 * renamed and removed by a long value, and batch and range updates work on long arrays.
 */
package app.download.view;

import app.mvp.Presenter;
import playback.PlayRequest;

public interface FileListView extends Presenter {
    /** 展示文件列表 */
    void showFileList(PlayRequest source);

    /** 批量处理文件 */
    void onFilesBatch(long[] indexOfVal);

    /** 重命名文件*/
    void onFileNamed(long fileId, String newName);

    /** 打开文件 */
    void onFileOpened(long fileId);

    /** 文件选择 */
    void onFileSelected(long fileId);

    /** 更新文件范围 */
    void updateFileRange(long[] indexOfVal, int start, int end);

    /** 移除文件 */
    void onFileRemoved(long fileId);
}
