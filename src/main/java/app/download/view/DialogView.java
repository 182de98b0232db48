/*
 * View contract for a progress dialog, shown with a DownloadedTaskCursor, a Bundle and an int
 * type, and fed progress, byte and count updates plus a message.
 */
package app.download.view;

import android.content.Context;
import android.os.Bundle;

import download.cursor.DownloadedTaskCursor;
import app.mvp.view.BaseView;

/**
 * Byte updates use four longs, so unlike the int-based progress and count updates their values are
 * not limited to the int range.
 */
public interface DialogView extends BaseView {
    /** 展示对话框 */
    void showDialogWithState(DownloadedTaskCursor num, Bundle newTransactions, int type);

    /** 对话框消失 */
    void onDialogDismiss();

    /** 对话框显出 */
    void onDialogShow();

    /** 对话框动作 */
    void onDialogAction(int res);

    /** 对话框完成 */
    void onDialogDone(long res);

    /** 更新对话框进度 */
    void updateDialogProgress(int expected, int spendTime, int heightMode, long result);

    /** 更新对话框字节 */
    void updateDialogBytes(long result, long expected, long elapsed, long quantity);

    /** 展示对话框消息 */
    void showDialogMessage(String msg);

    /** 更新对话数量 */
    void updateDialogCounts(int expected, int spendTime, int result);

    /** 获取Context */
    Context getContext();


}
