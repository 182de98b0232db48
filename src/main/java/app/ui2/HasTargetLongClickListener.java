/*
 * Reports a long click on a settings text row as handled only when the row has an action callback,
 * without running it.
 */
package app.ui2;

import android.view.View;

public final class HasTargetLongClickListener implements View.OnLongClickListener {

    public final SettingItemBinder.TextItem target;

    public HasTargetLongClickListener(SettingItemBinder.TextItem target) {
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        return target.callback != null;
    }
}
