package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

import social.media.downloader.video.picture.saver.R;

/**
 * A row that shows a title and a value, and does nothing when tapped unless given a listener.
 */
public class TextListItem extends ThinkListItem {
    public final TextView valueView;

    public TextListItem(Context context, String title, String value) {
        this(context, NO_ID, title);
        setValue(value);
    }

    public TextListItem(Context context, int id, String title) {
        super(context, id, title);
        valueView = new TextView(context);
        valueView.setTextColor(context.getColor(R.color.text_common_color_second));
        addView(valueView);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
