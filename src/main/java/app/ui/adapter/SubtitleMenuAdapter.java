/*
 * Binds SubtitleMenuItem entries into rows that each have an icon and a title. Each bind sets the
 * title, shows or hides the icon, and attaches a new SubtitleMenuClickListener for that item and
 * this adapter. The caller fills items, and getItemCount reports its size.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.SubtitleMenuClickListener;

import app.player.ui.SubtitleOffsetDialog;

import java.util.ArrayList;

import app.player.menu.SubtitleMenuItem;
import app.module.Logger;

import social.media.downloader.video.picture.saver.R;

public final class SubtitleMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The sheet whose menu this is; item clicks go to it. */
    public SubtitleOffsetDialog dialog;
    /**
     * Every element must be a SubtitleMenuItem, because onBindViewHolder casts it without checking.
     */
    public final ArrayList items = new ArrayList();

    public static final class SubtitleMenuHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;

        public SubtitleMenuHolder(@NonNull View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.text = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SubtitleMenuHolder subtitleMenuHolder = (SubtitleMenuHolder) viewHolder;
        SubtitleMenuItem logger = (SubtitleMenuItem) this.items.get(i);
        subtitleMenuHolder.text.setText(logger.title);
        int iconResId = logger.iconResId;
        ImageView imageView = subtitleMenuHolder.icon;
        // An icon resource of 0 means the item has no icon
        if (iconResId != 0) {
            imageView.setImageResource(iconResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // The icon must be hidden explicitly, or a recycled holder could still show an icon
            // from an earlier row.
            imageView.setVisibility(View.GONE);
        }
        // A new listener on each bind ties the click to the item now shown, not to the one the
        // holder displayed first.
        subtitleMenuHolder.itemView.setOnClickListener(new SubtitleMenuClickListener(1, this, logger));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SubtitleMenuHolder(androidx.mediarouter.app.m_2.b(viewGroup, R.layout.th_list_item_subtitle_menu, viewGroup, false));
    }
}
