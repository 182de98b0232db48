/*
 * Presenter contract that reports a cleanup starting and its outcome as a boolean plus a raw
 * HashSet.
 */
package app.download.view;

import app.mvp.Presenter;

import java.util.HashSet;

public interface CleanupView extends Presenter {
    /** 清理执行中 */
    void onCleanupStart();
    /** 显示目录清理结果 */
    void showCleanupResult(boolean result, HashSet queryName);
}
