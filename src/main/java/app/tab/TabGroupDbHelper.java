package app.tab;

import android.content.Context;

import app.videodb.ItemCounter;

/** Access to the tab_group table, which WebBrowserTabController writes. */
public final class TabGroupDbHelper extends ItemCounter {
    public TabGroupDbHelper(Context context) {
        super(context);
    }
}
