/*
 * View contract for list editing: enter edit mode, edit an item given as a SecurityHelper, finish
 * editing, and return a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;
import app.data.SecurityHelper;

public interface ListEditView extends BaseView {
    /** 编辑列表项*/
    void onEditItem(SecurityHelper newName);

    /** 进入列表编辑模式*/
    void showEditMode();

    /** 完成列表编辑*/
    void onEditDone();

    /** 获取Context */
    Context getContext();

}
