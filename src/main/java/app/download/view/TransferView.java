/*
 * View contract for a transfer: a start with an int, byte updates as four longs, speed as three
 * ints and a long, a completion time as a long, and a Context getter.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface TransferView extends BaseView {
    /** 传输开始 */
    void onTransferStart(int countBytes);

    /** 更新传输比特数 */
    void updateTransferBytes(long elapsed, long percentage, long visualWeb, long currentPlay);

    /** 更新传输速度 */
    void updateTransferSpeed(int transferSpeed, int diffThreshold, int countTotal, long elapsed);

    /** 传输完成 */
    void onTransferDone(long time);

    /** 获取Context */
    Context getContext();

}
