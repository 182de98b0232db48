/*
 * Lists browser history rows from a HistoryCursor inside a NativeAdRecyclerAdapter, which places
 * native ad slots among the content rows. Content positions become cursor rows by moving the one
 * shared cursor, so every column read depends on the latest moveToPosition, whether from binding
 * or from getContentItemId. Taps go through HistoryViewHolder to the activity's click handler: a
 * delete tap passes the row id to the activity's presenter, and a row tap returns the url to the
 * caller and closes the activity.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import app.ads3.AdLayoutConfig;
import analytics.Analytics;
import app.download.view.ControlView;
import history.HistoryCursor;
import model.IconModel;
import app.text.StringFormat;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

import nativead.NativeAdRecyclerAdapter;

import social.media.downloader.video.picture.saver.R;

public final class HistoryAdapter extends NativeAdRecyclerAdapter implements ThinkRecyclerView.EmptyChecker {
    public final WebBrowserHistoryActivity activity;
    public final HistoryItemListener listener;
    /**
     * Source of the content rows; null means no content rows. Its position is shared state, moved
     * by each bind and each id lookup.
     */
    public HistoryCursor cursor;
    /**
     * While an ad is loaded, the list never counts as empty.
     */
    public boolean adLoaded;
    /**
     * Read at bind time, so changing it only takes effect on rows bound afterwards.
     */
    public boolean showDelete = true;

    public HistoryAdapter(WebBrowserHistoryActivity activity, WebBrowserHistoryActivity.HistoryClickHandler listener) {

        super("N_HistoryListInside", 0, 8);
        this.activity = activity;
        this.listener = listener;

        // Stable ids come from the cursor row id through getContentItemId.
        setHasStableIds(true);
    }

    @Override
    public final int getContentCount() {
        HistoryCursor historyCursor = this.cursor;
        return historyCursor == null ? 0 : historyCursor.getCount();
    }

    @Override
    public final long getContentItemId(int position) {
        // Moving the cursor is a side effect callers rely on: onClick calls this only to position
        // the cursor before reading the url.
        this.cursor.moveToPosition(position);
        return this.cursor.getId();
    }

    @Override
    public final int getContentItemViewType(int position) {
        // Every content row uses view type 1, the only type createContentViewHolder accepts.
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        // The empty state shows only when no ad is loaded and the adapter reports no items at all.
        return !this.adLoaded && this.getItemCount() <= 0;
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

            // The cursor must sit on this row before the url, title and favicon columns are read.
            this.cursor.moveToPosition(position);
            View deleteButton = viewHolder.deleteButton;
            TextView urlView = viewHolder.urlView;
            HistoryCursor historyCursor = this.cursor;
            urlView.setText(historyCursor.cursor.getString(historyCursor.urlIndex));
            TextView titleView = viewHolder.titleView;
            historyCursor = this.cursor;
            titleView.setText(historyCursor.cursor.getString(historyCursor.titleIndex));
            if (this.showDelete) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            // Favicons load through Glide with the application context and an IconModel holding
            // the row's favicon url, with the default web icon as placeholder.
            RequestManager requestManager = Glide.with(this.activity.getApplicationContext());
            HistoryCursor iconCursor = this.cursor;
            IconModel iconModel = new IconModel();
            Cursor rawCursor = iconCursor.cursor;
            rawCursor.getInt(iconCursor.idIndex);
            iconModel.url = rawCursor.getString(iconCursor.favIconUrlIndex);
            requestManager.load(iconModel).placeholder(R.drawable.ic_vector_default_web_icon).priority(Priority.LOW).into(viewHolder.favIcon);
        }
    }

    @Override
    public final NativeAdRecyclerAdapter.NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_in_list, parent, false);
        NativeAdRecyclerAdapter.NativeAdViewHolder adViewHolder = new AdViewHolder(view);
        // Ad cards get 20dp left and right margins and no vertical margin.
        int horizontal = DensityUtil.dpToPx(20.0F, view.getContext());
        int vertical = DensityUtil.dpToPx(0.0F, view.getContext());
        ScreenUtils.setMargins(adViewHolder.adContainer, horizontal, vertical, horizontal, vertical);
        return adViewHolder;
    }

    @Override
    @NonNull
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history, parent, false);
            return new HistoryViewHolder(v);
        }
        // Any view type other than 1 fails immediately instead of producing a blank row.
        throw new IllegalArgumentException(StringFormat.concat(viewType, "Unknown view type: "));
    }

    /**
     * Marker type. The constructor only accepts WebBrowserHistoryActivity.HistoryClickHandler, so
     * the casts in onClick hold.
     */
    public interface HistoryItemListener {
    }

    public final class HistoryViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final ImageView favIcon;
        public final TextView titleView;
        public final TextView urlView;
        public final View deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.favIcon = itemView.findViewById(R.id.iv_fav_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.urlView = itemView.findViewById(R.id.tv_url);
            this.deleteButton = itemView.findViewById(R.id.btn_delete);
            // The holder is the click listener for both the delete button and the whole row, and
            // onClick tells them apart by the clicked view.
            this.deleteButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            HistoryAdapter adapter = HistoryAdapter.this;
            HistoryItemListener listener = adapter.listener;
            if (v == this.deleteButton) {
                int position = this.getContentPosition();
                // The tap is dropped unless the position is non-negative, below the adapter's item
                // count, and a listener is present.
                if (position >= 0 && position < adapter.getItemCount() && listener != null) {

                    long id = adapter.getContentItemId(position);
                    WebBrowserHistoryActivity.HistoryClickHandler handler = (WebBrowserHistoryActivity.HistoryClickHandler) listener;
                    Analytics.getInstance().sendEvent("click_delete_one_history", null);
                    // The row's cursor id is handed to the activity's presenter through
                    // onControlSeek.
                    handler.activity.presenterHolder.getPresenter().onControlSeek(id);
                }
            } else {
                int position = this.getContentPosition();
                if (position >= 0 && position < adapter.getItemCount() && listener != null) {

                    // Called only to move the cursor to this row, so the url read next belongs to
                    // the tapped entry.
                    adapter.getContentItemId(position);
                    HistoryCursor historyCursor = adapter.cursor;
                    int urlIndex = historyCursor.urlIndex;
                    String url = historyCursor.cursor.getString(urlIndex);

                    WebBrowserHistoryActivity.HistoryClickHandler handler = (WebBrowserHistoryActivity.HistoryClickHandler) listener;
                    Analytics.getInstance().sendEvent("open_one_history", null);
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    Activity activity = handler.activity;
                    // -1 is Activity.RESULT_OK; the caller receives the url under the "url" extra,
                    // and this screen then closes.
                    activity.setResult(-1, intent);
                    activity.finish();
                }
            }

        }
    }

    public static final class AdViewHolder extends NativeAdRecyclerAdapter.NativeAdViewHolder {
        public AdViewHolder(View view) {
            super(view);
        }

        @Override
        public final AdLayoutConfig createAdTemplate() {
            // Ads use the padded native layout together with a matching padded placeholder layout.
            return new AdLayoutConfig(R.layout.view_ads_native_6_with_padding, R.layout.view_ads_native_6_placeholder_with_padding);
        }
    }
}
