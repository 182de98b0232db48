/*
 * Presenter contract for renaming. Every String parameter is @NonNull, so callers must not pass
 * null.
 */
package app.download.view;

import androidx.annotation.NonNull;

import app.mvp.Presenter;

public interface RenameView extends Presenter {

    /** 重命名输入 */
    void onRenameInput(@NonNull String name);

    /** 应用重命名 */
    void applyRename(@NonNull String from, @NonNull String to);
}
