/*
 * Click handler that passes its tab group's id to the manage-tab activity's presenter through
 * onMediaSeek, reaching the activity through the owning adapter's pageListener.
 */
package app.ui2;

import android.view.View;

import app.model.TabGroup;

public final class TabRemoveClickListener implements View.OnClickListener {
    public final WebTabAdapter owner;
    public final TabGroup tab;

    public TabRemoveClickListener(WebTabAdapter webTabAdapter, TabGroup tabGroup) {
        this.owner = webTabAdapter;
        this.tab = tabGroup;
    }

    @Override
    public final void onClick(View view) {
        WebTabAdapter webTabAdapter = this.owner;
        webTabAdapter.pageListener.activity.presenterHolder.getPresenter().onMediaSeek(this.tab.id);
    }
}
