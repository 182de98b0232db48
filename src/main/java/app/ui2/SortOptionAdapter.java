/*
 * Lists the sort choices in a RecyclerView. Each position maps through sortOrders to a sort code
 * that gives the row's label. The row at selectedIndex is colored and checked. Every bind attaches
 * a SortOptionClickListener for that position, and the listener passes the chosen code on through
 * bottomSheet.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.module.AppContext;
import app.ui.AppUiHelpers;
import app.ui.dialog.SortDialog;

import social.media.downloader.video.picture.saver.R;

public final class SortOptionAdapter extends RecyclerView.Adapter {
    /**
     * Positions map to sort codes of the same value; the row count comes from this array's length.
     */
    public static final int[] sortOrders = {0, 1, 2, 3, 4, 5};
    public SortDialog bottomSheet;
    /**
     * Compared with the adapter position, not the sort code, and defaults to 0, so the first row
     * is checked unless it is set.
     */
    public int selectedIndex;

    public static final class SortViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkedView;
        public final TextView nameView;

        public SortViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_name);
            this.checkedView = view.findViewById(R.id.img_checked);
        }
    }

    @Override
    public final int getItemCount() {
        return sortOrders.length;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int i2 = sortOrders[i];
        View view = viewHolder.itemView;
        ImageView imageView = ((SortViewHolder) viewHolder).checkedView;
        Context context = view.getContext();
        TextView textView = ((SortViewHolder) viewHolder).nameView;
        // The label is resolved with the app-wide AppContext.context, while the colors below use
        // the row's own context.
        textView.setText(AppUiHelpers.getSortLabel(i2, AppContext.context));
        if (i == this.selectedIndex) {
            textView.setTextColor(context.getColor(R.color.primary_color));
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getColor(R.color.text_common_color_first));
            imageView.setVisibility(View.GONE);
        }
        // A new listener is built on each bind so it always carries the position the row is bound
        // at.
        viewHolder.itemView.setOnClickListener(new SortOptionClickListener(this, i));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SortViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sort, viewGroup, false));
    }
}
