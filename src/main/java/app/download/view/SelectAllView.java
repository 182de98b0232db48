/*
 * Presenter contract for select-all mode: select or deselect an item by a long value, cancel, or
 * finish.
 */
package app.download.view;

import app.mvp.Presenter;

public interface SelectAllView extends Presenter {
    /** 进入全选模式 */
    void onSelectAllItem(long index);
    /** 取消全选退出 */
    void onSelectAllCancel();
    /** 全选完成*/
    void onSelectAllDone();
    /** 选中项取消*/
    void onDeselectItem(long index);

}
