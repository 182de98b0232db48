/*
 * Presenter contract pairing a delete confirmation, which receives a SecurityHelper, with a
 * completion callback.
 */
package app.download.view;

import app.mvp.Presenter;
import app.data.SecurityHelper;

public interface DeleteView extends Presenter {
    /**确认删除*/
    void confirmDelete(SecurityHelper request);

    /**删除完成*/
    void onDeleteDone();
}
