/*
 * Presenter contract for marked items, each action naming one item by a long value. Only
 * onMarkBatch takes an array, and only onMarkNamed adds a String name. Checked, unchecked and
 * toggle are three separate callbacks, not one flag.
 */
package app.download.view;

import app.mvp.Presenter;

public interface MarkView extends Presenter{
    /** 标记开启 */
    void onMarkToggle(long index);
    /** 全选标记*/
    void onMarkSelectAll(long index);
    /** 标记内容导出 */
    void onMarkExport(long index);
    /** 标记重命名 */
    void onMarkNamed(long index, String newName);
    /** 标记取消选中 */
    void onMarkUnchecked(long index);
    /** 标记批量处理*/
    void onMarkBatch(long[] index);
    /** 标记复制 */
    void onMarkCopy(long index);
    /** 清除标记 */
    void onMarkClear(long index);
    /** 移除标记 */
    void onMarkRemove(long index);
    /** 移动标记 */
    void onMarkMove(long index);
    /** 选中标记*/
    void onMarkChecked(long index);
    /** 打开来源网页 */
    void onPrimaryTitleAction(long index);

}
