/*
 * Presenter contract for batch operations on items named by long values. Whole id arrays are
 * selected, checked, grouped, exported, moved and removed, and single items are renamed, deleted,
 * shared, inspected, opened and focused. DownloadListAdapter, FilterState and ConsentHelper appear
 * only as parameter types.
 */
package app.download.view;

import app.mvp.Presenter;
import app.ui2.DownloadListAdapter;
import model.FilterState;
import app.consent.ConsentHelper;

public interface BatchView extends Presenter {

    void onBatchSelected(long[] ids);

    void onBatchStart();

    void onBatchCancel();

    void onBatchGroup(int predicateMode, long mode, long[] alignLeft);

    void showBatchItem(ConsentHelper item);

    void onBatchExport(long[] alignLeft);

    void setBatchItemChecked(long nextIndex, boolean checked);

    /**
     * updateBatchRange pairs an id array with two int bounds, unlike onBatchRange, which takes two
     * long bounds.
     */
    void updateBatchRange(long[] indexes, int left , int top);

    void onBatchReset();

    void onBatchNamed(long nextIndex, String targetName);

    void onBatchDelete(long nextIndex);

    void onBatchShare(long nextIndex);

    void onBatchInfo(long nextIndex);

    /**
     * onBatchOpen is the only method here that receives the list adapter along with the item
     * value.
     */
    void onBatchOpen(DownloadListAdapter adapter, long nextIndex);

    void onBatchRemoved(long[] ids);

    void onBatchFocus(long nextIndex);

    void onBatchDone();

    void setBatchChecked(long[] ids, boolean isChecked);

    void onBatchRename(long nextIndex);

    void onBatchMove(long[] ids);

    void onBatchPair(long index1, long index2);

    void onBatchRange(long[] indexArr, long startIndex, long endIndex);

    void onBatchItem(long index, FilterState item);
}
