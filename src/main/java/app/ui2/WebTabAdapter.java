/*
 * Binds the browser's open tab groups to cards on the tab-management screen. Each card shows the
 * first tab of its group: its title or a new-tab label, its favicon, and a thumbnail. The card at
 * selectedIndex gets highlighted drawables and colors. Clicks on the card and on its close button
 * go to separate listeners that hold the group. Stable ids come from group ids, so the tabs list
 * must hold TabGroup objects.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.controller.WebBrowserTabController;
import app.image.ThumbnailTransformation;
import app.listener.TabPageListener;
import app.model.TabGroup;
import app.model.TabRecord;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;
import com.drasavik.main.ui.view.AspectRatioShapeableImageView;

import java.io.File;
import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

public final class WebTabAdapter extends RecyclerView.Adapter {

    public final WebBrowserManageTabActivity activity;
    /**
     * Raw list of TabGroup entries; it starts empty here, and every read casts its items to
     * TabGroup.
     */
    public final ArrayList tabs;
    public TabPageListener pageListener;

    public WebTabAdapter(WebBrowserManageTabActivity activity) {
        this.activity = activity;
        this.tabs = new ArrayList();
        // Stable ids let RecyclerView keep cards matched to groups across updates, so getItemId
        // must give each group a unique id that does not change.
        setHasStableIds(true);
    }
    /**
     * A value of -1 matches no position, so no card is highlighted.
     */
    public int selectedIndex = -1;

    @Override
    public final int getItemCount() {
        return tabs.size();
    }

    @Override
    public final long getItemId(int position) {
        return ((TabGroup) tabs.get(position)).id;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TabViewHolder viewHolder = (TabViewHolder) holder;
        TabGroup tabGroup = (TabGroup) tabs.get(position);
        // A null entry returns early and leaves the recycled holder showing whatever it was last
        // bound to.
        if (tabGroup == null) {
            return;
        }

        // Only the group's first tab is shown, so every group is expected to hold at least one
        // tab.
        TabRecord tabRecord = tabGroup.tabs.get(0);
        if (tabRecord != null) {

            // A blank title, or about:blank in any letter case, shows the new-tab string instead.
            if (!TextUtils.isEmpty(tabRecord.title) && !"about:blank".equalsIgnoreCase(tabRecord.title)) {
                viewHolder.titleView.setText(tabRecord.title);

            } else {

                viewHolder.titleView.setText(R.string.new_tab);
            }

            if (tabRecord.favIconPath != null) {
                Glide.with(activity).load(new File(tabRecord.favIconPath)).priority(Priority.HIGH).into(viewHolder.favIcon);
            } else {
                // Clearing cancels any pending Glide load, so a recycled holder does not keep
                // another tab's favicon.
                Glide.with(activity).clear(viewHolder.favIcon);
            }

            AspectRatioShapeableImageView thumbnailView = viewHolder.thumbnail;
            TextView titleView = viewHolder.titleView;
            ImageView favIcon = viewHolder.favIcon;
            ImageView gradientMask = viewHolder.gradientMask;
            ImageView closeButton = viewHolder.closeButton;

            // The thumbnail is set to a 7:8 width-to-height ratio on every bind.
            thumbnailView.aspectWidthRatio = 7;
            thumbnailView.aspectHeightRatio = 8;

            // Thumbnail: cached screenshot first, then the saved file, else a placeholder
            WebBrowserTabController tabController = WebBrowserTabController.getInstance(activity);
            // Screenshots are keyed by tab id in the controller's tabStates map, and a missing
            // entry falls through to the saved thumbnail path.
            Bitmap screenshotBitmap = (Bitmap) tabController.tabStates.get(tabRecord.tabId);
            
            if (screenshotBitmap != null) {
                Glide.with(activity).load(screenshotBitmap).transform(new ThumbnailTransformation()).priority(Priority.HIGH).into(thumbnailView);
            } else if (tabRecord.thumbnailPath != null) {
                Glide.with(activity).load(new File(tabRecord.thumbnailPath)).transform(new ThumbnailTransformation()).priority(Priority.HIGH).into(thumbnailView);
            } else {
                // Clearing first stops a pending load from replacing the placeholder that is set
                // next.
                Glide.with(activity).clear(thumbnailView);
                thumbnailView.setImageResource(R.drawable.ic_no_tab_thumbnail);
            }

            // Listeners are recreated on every bind so that they always refer to the group now at
            // this position.
            viewHolder.itemView.setOnClickListener(new TabRemoveClickListener(this, tabGroup));
            closeButton.setOnClickListener(new CloseOneTabClickListener(this, tabGroup));
            Context context = viewHolder.itemView.getContext();

            // Highlighting is matched by position, so adding or removing groups without updating
            // selectedIndex highlights a different card.
            if (selectedIndex == position) {

                viewHolder.itemView.setBackground(context.getDrawable(R.drawable.shape_bg_web_browser_tab_high_light));
                gradientMask.setImageResource(R.drawable.shape_bg_gradient_mask_high_light);
                closeButton.setImageResource(R.drawable.ic_vector_tab_close);
                // The default favicon is set only when the tab has no favicon file, so a loaded
                // favicon is not overwritten.
                if (tabRecord.favIconPath == null) {
                    favIcon.setImageResource(R.drawable.ic_vector_web_browser_default_tab_fav_icon_highlight);
                }

                titleView.setTextColor(viewHolder.itemView.getContext().getColor(R.color.white_transparency_100));
            } else {

                viewHolder.itemView.setBackground(context.getDrawable(R.drawable.shape_bg_web_browser_tab));
                gradientMask.setImageResource(R.drawable.shape_bg_gradient_mask);
                closeButton.setImageResource(R.drawable.ic_vector_close_dark);
                if (tabRecord.favIconPath == null) {
                    favIcon.setImageResource(R.drawable.ic_vector_web_browser_default_tab_fav_icon);
                }

                titleView.setTextColor(viewHolder.itemView.getContext().getColor(R.color.text_common_color_first));
            }
        }

    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_browser_tab_layout, parent, false);
        return new TabViewHolder(view);
    }

    public final static class TabViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView closeButton;
        public final ImageView favIcon;
        public final ImageView gradientMask;
        public final AspectRatioShapeableImageView thumbnail;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            this.favIcon = itemView.findViewById(R.id.img_fav_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.closeButton = itemView.findViewById(R.id.img_close);
            this.thumbnail = itemView.findViewById(R.id.img_thumbnail);
            this.gradientMask = itemView.findViewById(R.id.img_gradient_mask);
        }
    }

}
