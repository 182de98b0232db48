package com.welvelix.common.ui.thinklist;

import android.content.Context;

/**
 * A row that names an action: tapping it reports its id; it may show a value too.
 */
public class OperationListItem extends TextListItem {
    public OperationListItem(Context context, int id, String title) {
        super(context, id, title);
    }
}
