package app.download.view;

import app.mvp.Presenter;

import java.util.HashSet;

/**
 * Cleanup callbacks. The result is a boolean plus a HashSet, so duplicate entries collapse into
 * one.
 */
public interface CleanupView extends Presenter {
    /** 清理执行中 */
    void onCleanupStart();
    /** 显示目录清理结果 */
    void showCleanupResult(boolean result, HashSet queryName);

    /** The WhatsApp picker's add button: the chosen files are imported, keeping the originals or not. */
    default void updateSelection(boolean keepOriginals, HashSet selected) {
        showCleanupResult(keepOriginals, selected);
    }
}
