/*
 * View contract that opens a link from an ActionHolder and supplies a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface LinkView extends BaseView {
    /** 打开链接 */
    void openLink(ActionHolder item);
    /** 获取Context */
    Context getContext();
}
