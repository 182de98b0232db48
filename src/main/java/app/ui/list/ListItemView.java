package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list row: an optional icon and, once asked for, a divider as its last child.
 */
public class ListItemView extends LinearLayout {
    public View iconView;
    public View dividerView;

    public ListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
