package handlers;

import android.view.View;
import android.widget.EditText;

import com.welvelix.common.ui.view.TitleBar;

import search.SearchBarHolder;

/** The clear button of a TitleBar's search section (kind 19): empties the search text. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final TitleBar titleBar;
    public final SearchBarHolder holder;

    public ActionClickListener(int kind, TitleBar titleBar, SearchBarHolder holder) {
        this.kind = kind;
        this.titleBar = titleBar;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ((EditText) holder.searchInput).setText(null);
    }
}
