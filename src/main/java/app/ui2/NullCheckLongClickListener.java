/*
 * Ignores long clicks on an end-text settings row: it touches the row, which throws
 * NullPointerException if the row is null, and never consumes the event.
 */
package app.ui2;

import android.view.View;

public final class NullCheckLongClickListener implements View.OnLongClickListener {

    public final SettingItemBinder.EndTextItem target;

    public NullCheckLongClickListener(SettingItemBinder.EndTextItem target) {
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        target.getClass();
        return false;
    }
}
