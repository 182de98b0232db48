package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import social.media.downloader.video.picture.saver.R;

/**
 * One row of a ThinkList: a title, a comment, and whatever the subclass adds after them. The row's view id is
 * the item id the caller gives, and a tap reports the row's position and id.
 */
public abstract class ThinkListItem extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }

    public final TextView titleView;
    public final TextView commentView;
    public int position;
    public OnItemClickListener itemClickListener;

    public ThinkListItem(Context context, int id, String title) {
        super(context);
        setId(id);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(context.getColor(R.color.text_common_color_first));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        commentView = new TextView(context);
        commentView.setTextColor(context.getColor(R.color.text_common_color_second));
        addView(commentView);
        setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, getId());
            }
        });
    }

    /** A note shown after the title, such as what the row does or its current value. */
    public void setComment(String comment) {
        commentView.setText(comment);
    }

    public int getPosition() {
        return position;
    }

    public void setThinkItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setTextColor(getContext().getColor(selected ? R.color.primary_color : R.color.text_common_color_first));
    }
}
