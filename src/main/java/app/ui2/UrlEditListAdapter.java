/*
 * Feeds the edit-URL screen's suggestion list with up to two fixed rows, the current URL item and
 * then the clipboard text, followed by a header and one row per history entry when the history
 * cursor has rows. Positions here are content positions; getContentItemViewType, getContentCount,
 * getContentItemId and toCursorPosition each encode the same row layout, so they must change
 * together. Row clicks go back through listener, cast to the activity's UrlEditCallbacks, to
 * select, copy or delete URLs or to ask to clear history. cursor, inputText and urlItem are
 * mutable state that the bind and click code reads at call time.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.ads3.AdLayoutConfig;
import app.download.view.ClipboardView;
import app.listener.SearchEngineClickListener;
import app.module.ErrorReporter;
import app.module.Logger;
import app.util2.DensityUtil;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import database.Cursor2;
import history.HistoryCursor;
import logging.Log2;
import model.IconModel;
import model.UrlItem;
import nativead.NativeAdRecyclerAdapter;
import app.text.StringFormat;

import social.media.downloader.video.picture.saver.R;

public final class UrlEditListAdapter extends NativeAdRecyclerAdapter implements ThinkRecyclerView.b_2 {
    public static final Logger LOG6 = Logger.forClass(UrlEditListAdapter.class);
    public final WebBrowserEditUrlActivity activity;
    /**
     * May be null: the count helpers treat null as zero rows, but binding a history row and
     * looking up its id dereference it.
     */
    public HistoryCursor cursor;
    /**
     * The clipboard row counts as present only when this is neither null nor empty; setInputText
     * changes it and refreshes the list.
     */
    public String inputText;
    /**
     * When non-null, this is shown as the first row.
     */
    public UrlItem urlItem;
    /**
     * When true, isEmpty reports false whatever the data.
     */
    public boolean suppressEmpty;
    public UrlSelectListener listener;

    public static final class AdViewHolder extends NativeAdViewHolder {
        @Override
        public final AdLayoutConfig createAdTemplate() {
            // First layout is the ad template and second its placeholder, both with padding.
            return new AdLayoutConfig(R.layout.view_ads_native_6_with_padding, R.layout.view_ads_native_6_placeholder_with_padding);
        }

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for the current URL item. Its share, copy and update buttons get the shared listener
     * classes with this holder as target; outer is how ActionClickListener reaches the adapter's
     * listener and URL item.
     */
    public final class InputViewHolder extends NativeAdRecyclerAdapter.ContentViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final ImageView icon;
        public final TextView urlView;
        public final UrlEditListAdapter outer;

        public InputViewHolder(View itemView) {
            super(itemView);
            outer = UrlEditListAdapter.this;
            icon = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);
            View shareImageView = itemView.findViewById(R.id.btn_share);
            View clipboardImageView = itemView.findViewById(R.id.btn_copy);
            View closeImageView = itemView.findViewById(R.id.btn_update);
            shareImageView.setOnClickListener(new TypedClickListener(this, 0));
            clipboardImageView.setOnClickListener(new ActionClickListener(this, 0));
            closeImageView.setOnClickListener(new SearchEngineClickListener(this, 1));
            itemView.setOnClickListener(this);
        }

        /**
         * Selects the URL item's address; nothing happens if the listener or the URL item is null.
         */
        @Override
        public final void onClick(View view) {
            UrlEditListAdapter adapter = UrlEditListAdapter.this;
            UrlSelectListener listener = adapter.listener;
            if (listener != null) {
                UrlItem urlItem = adapter.urlItem;
                if (urlItem != null) {
                    String url = urlItem.url;
                    ((WebBrowserEditUrlActivity.UrlEditCallbacks) listener).onUrlSelected(url);
                }
            }
        }
    }

    /**
     * One listener serves both the row and its delete button; the clicked view tells them apart.
     */
    public final class HistoryViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final View deleteButton;
        public final TextView titleView;
        public final TextView urlView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            UrlEditListAdapter adapter = UrlEditListAdapter.this;
            UrlSelectListener listener = adapter.listener;
            // A negative content position means the holder has no valid place in the content, so
            // the click is dropped.
            if (listener == null || getContentPosition() < 0) {
                return;
            }
            if (view == deleteButton) {
                // For example, with a URL item, no clipboard text and 5 history rows, content
                // position 2 maps to 2 - 1 - 0 - 1 = 0, the first cursor row.
                int position = adapter.toCursorPosition(getContentPosition());
                if (position >= 0) {
                    if (listener != null) {
                        adapter.cursor.moveToPosition(position);
                        // The id is read before the delete event is logged, then passed to the
                        // presenter.
                        long historyRecordId = adapter.cursor.getId();
                        WebBrowserEditUrlActivity.UrlEditCallbacks callbacks = (WebBrowserEditUrlActivity.UrlEditCallbacks) listener;
                        callbacks.getClass();
                        Analytics.getInstance().sendEvent("CLICK_DELETE_HISTORY_IN_EDIT_URL_PAGE", null);
                        callbacks.activity.presenterHolder.getPresenter().onClipboardPasted(historyRecordId);
                    }
                } else {
                    // A negative cursor position is reported as an error rather than thrown, so
                    // the click just does nothing.
                    ErrorReporter reporter = ErrorReporter.getInstance();
                    Exception exception = new Exception(StringFormat.format(position, "onDeleteButtonClicked historyRecordPosition < 0, historyRecordPosition = "));
                    reporter.report(exception);
                }
            } else if (getContentPosition() < adapter.getContentCount()) {
                adapter.cursor.moveToPosition(adapter.toCursorPosition(getContentPosition()));
                HistoryCursor historyCursor = adapter.cursor;
                String url = historyCursor.cursor.getString(historyCursor.urlIndex);
                ((WebBrowserEditUrlActivity.UrlEditCallbacks) listener).onUrlSelected(url);
            }
        }
    }

    /**
     * Row for the clipboard text. The delete button is made INVISIBLE, not GONE, so this row keeps
     * the same layout as history rows.
     */
    public final class FixedUrlViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView urlView;
        public final ImageView icon;

        public FixedUrlViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);
            itemView.findViewById(R.id.btn_delete).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            UrlEditListAdapter adapter = UrlEditListAdapter.this;
            UrlSelectListener listener = adapter.listener;
            if (listener != null) {
                // Selects the raw clipboard text, even if it is empty.
                String text = adapter.inputText;
                ((WebBrowserEditUrlActivity.UrlEditCallbacks) listener).onUrlSelected(text);
            }
        }
    }

    /**
     * History header; its clear button opens a confirmation dialog on the activity instead of
     * clearing directly.
     */
    public final class HeaderViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final AppCompatImageView clearButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            clearButton = itemView.findViewById(R.id.clear_img);
            clearButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            UrlSelectListener listener = UrlEditListAdapter.this.listener;
            if (listener != null && getContentPosition() >= 0) {
                if (view == clearButton) {
                    WebBrowserEditUrlActivity.UrlEditCallbacks callbacks = (WebBrowserEditUrlActivity.UrlEditCallbacks) listener;
                    callbacks.getClass();
                    WebBrowserEditUrlActivity.ClearHistoryDialog fragment = new WebBrowserEditUrlActivity.ClearHistoryDialog();
                    WebBrowserEditUrlActivity webBrowserEditUrlActivity = callbacks.activity;
                    fragment.showSafely(webBrowserEditUrlActivity, "ClearHistoryConfirmDialogFragment");
                }
            }
        }
    }

    public UrlEditListAdapter(WebBrowserEditUrlActivity context, WebBrowserEditUrlActivity.UrlEditCallbacks listener, UrlItem urlItem) {
        super("N_EditUrlListInside", urlItem == null ? 0 : 1, 8);
        this.activity = context;
        this.listener = listener;
        this.urlItem = urlItem;
        // Stable ids are on, so getContentItemId must give each history row its own id; fixed rows
        // and the header all return -1.
        setHasStableIds(true);
    }

    @Override
    @NonNull
    public final ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        ContentViewHolder viewHolder;
        View view;
        // Types 2 and 3 inflate the same history row layout; any type outside 1 to 4 throws.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 4) {
                    if (viewType == 3) {
                        view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history, parent, false);
                        viewHolder = new HistoryViewHolder(view);
                        return viewHolder;
                    }
                    throw new IllegalArgumentException(StringFormat.format(viewType, "Unknown view type: "));
                }
                view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                return viewHolder;
            }
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history, parent, false);
            viewHolder = new FixedUrlViewHolder(view);
            return viewHolder;
        }
        view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_input_with_options, parent, false);
        viewHolder = new InputViewHolder(view);
        return viewHolder;
    }

    @Override
    public final NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_in_list, parent, false);
        AdViewHolder viewHolder = new AdViewHolder(view);
        // 16dp horizontal padding and no vertical padding around the ad container.
        int paddingLeft = DensityUtil.dpToPx(16.0f);
        int paddingTop = DensityUtil.dpToPx(0.0f);
        ScreenUtils.setPadding(viewHolder.adContainer, paddingLeft, paddingTop, paddingLeft, paddingTop);
        return viewHolder;
    }

    // The fixed rows and the history header report no stable id.
    @Override
    public final long getContentItemId(int position) {
        // First check catches the fixed rows: positions 0 and 1 when both exist, position 0 when
        // only one does.
        if ((hasUrlItem() && hasInputText() && (position == 0 || position == 1)) || ((hasUrlItem() || hasInputText()) && position == 0)) {
            return -1L;
        }
        Cursor2 cursor = this.cursor;
        int i = (cursor == null ? 0 : cursor.getCount());
        // With no history rows, the only positions are fixed rows already handled above, so this
        // lookup is reached only for positions beyond the content.
        if (i <= 0) {
            this.cursor.moveToPosition(toCursorPosition(position));
            return this.cursor.getId();
        }
        // Catches the header, which sits right after the fixed rows; position 0 is the header when
        // there are no fixed rows.
        if ((hasUrlItem() && hasInputText() && position == 2) || ((hasUrlItem() || hasInputText()) && position == 1) || position == 0) {
            return -1L;
        }
        // For example, with both fixed rows and 3 history rows, position 3 maps to cursor row 0
        // and returns that record's id.
        this.cursor.moveToPosition(toCursorPosition(position));
        return this.cursor.getId();
    }

    // 1: url item row, 2: clipboard row, 4: history header, 3: history entry.
    @Override
    public final int getContentItemViewType(int position) {
        // The third branch runs only when both fixed rows exist. For example, with only clipboard
        // text, position 0 is type 2, position 1 type 4 and every later position type 3.
        boolean hasHeaderItem = hasUrlItem();
        boolean hasInput = hasInputText();
        if (hasHeaderItem && !hasInput) {
            if (position == 0) {
                return 1;
            }
            return position == 1 ? 4 : 3;
        } else if (!hasHeaderItem && hasInput) {
            if (position == 0) {
                return 2;
            }
            return position == 1 ? 4 : 3;
        } else if (hasHeaderItem || hasInput) {
            if (position == 0) {
                return 1;
            }
            if (position == 1) {
                return 2;
            }
            return position == 2 ? 4 : 3;
        } else {
            return position == 0 ? 4 : 3;
        }

    }

    // Maps a content position to the history cursor row, skipping the fixed rows and the header.
    public final int toCursorPosition(int position) {
        Cursor2 cursor = this.cursor;
        int count = (cursor == null ? 0 : cursor.getCount());
        // Subtracts one for each fixed row present, then one more for the header only when the
        // cursor has rows, as getContentCount does. For example, with both fixed rows and 4
        // history rows, position 5 maps to 5 - 1 - 1 - 1 = 2.
        int i = position - (hasUrlItem() ? 1 : 0) - (hasInputText() ? 1 : 0);
        return i - (count > 0 ? 1 : 0);
    }

    public final boolean hasUrlItem() {
        return this.urlItem != null;
    }

    public final boolean hasInputText() {
        // Null and the empty string both count as no clipboard text.
        return !TextUtils.isEmpty(inputText);
    }

    @Override
    public final int getContentCount() {
        Cursor2 cursor = this.cursor;
        int count = (cursor == null ? 0 : cursor.getCount());
        // For example, a URL item, no clipboard text and 3 history rows give 1 + (3 + 1) = 5; with
        // no history rows the header is left out too, giving 1.
        int headerViewCount = (hasUrlItem() ? 1 : 0) + (hasInputText() ? 1 : 0);
        return (headerViewCount + (count > 0 ? count + 1 : 0));
    }

    @Override
    public final boolean isEmpty() {
        // A URL item alone still counts as empty; only history rows or clipboard text make the
        // list non-empty.
        if (!suppressEmpty) {
            Cursor2 cursor = this.cursor;
            int count = (cursor == null ? 0 : cursor.getCount());
            if (count <= 0 && !hasInputText()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setInputText(String text) {
        // Skips when old and new are both null or empty, and otherwise refreshes only on a real
        // change. For example, null to "" does nothing, "a" to "a" does nothing, and "a" to null
        // stores null and refreshes.
        if (!TextUtils.isEmpty(this.inputText) || !TextUtils.isEmpty(text)) {
            String str = this.inputText;
            if (str == null || !str.equals(text)) {
                this.inputText = text;
                // A full refresh is used because adding or removing the clipboard row shifts every
                // later position.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Logs the content position being bound.
        Log2.log("dataPosition = ", position, LOG6);
        Context context = this.activity;
        if (holder instanceof InputViewHolder) {
            RecyclerView.LayoutParams layoutParams;
            InputViewHolder viewHolder = (InputViewHolder) holder;
            layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // A recycled holder is resized every time: 72dp tall when there is a URL item,
            // otherwise 0 by 0 and GONE, so an empty row takes no space.
            if (hasUrlItem()) {
                layoutParams.height = DensityUtil.dpToPx(72.0f);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.itemView.setLayoutParams(layoutParams);
                viewHolder.itemView.setVisibility(View.VISIBLE);
                ImageView iconImageView = viewHolder.icon;
                TextView nameTextView = viewHolder.titleView;
                viewHolder.urlView.setText(this.urlItem.url);
                nameTextView.setText(this.urlItem.title);
                IconModel iconModel = new IconModel();
                iconModel.host = FormatUtils.getHost2(this.urlItem.url);
                // The favicon is loaded by host with the application context, so the request is
                // not tied to the activity's lifecycle.
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context.getApplicationContext());
                com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) requestManager.load(iconModel).placeholder(R.drawable.ic_vector_default_web_icon);
                requestBuilder = (com.bumptech.glide.RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.NORMAL);
                requestBuilder.into(iconImageView);
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
                viewHolder.itemView.setLayoutParams(layoutParams);
                viewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof FixedUrlViewHolder) {
            FixedUrlViewHolder viewHolder = (FixedUrlViewHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // The same show-or-collapse rule as the URL row, keyed on the clipboard text.
            if (hasInputText()) {
                layoutParams.height = DensityUtil.dpToPx(72.0f);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.itemView.setLayoutParams(layoutParams);
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.urlView.setText(this.inputText);
                viewHolder.titleView.setText(R.string.title_url_from_clipboard);
                viewHolder.icon.setImageResource(R.drawable.ic_clipboard);
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
                viewHolder.itemView.setLayoutParams(layoutParams);
                viewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof HeaderViewHolder) {
            // The header has no data to bind; its clear button was wired when the holder was
            // created.
            return;
        } else if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            // The cursor must be moved to this row before the URL, title and host columns are
            // read.
            cursor.moveToPosition(toCursorPosition(position));
            TextView urlTextView = viewHolder.urlView;
            HistoryCursor historyCursor = cursor;
            urlTextView.setText(historyCursor.cursor.getString(historyCursor.urlIndex));
            TextView titleTextView = viewHolder.titleView;
            HistoryCursor historyCursor2 = cursor;
            titleTextView.setText(historyCursor2.cursor.getString(historyCursor2.titleIndex));
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context.getApplicationContext());
            HistoryCursor historyCursor3 = cursor;
            IconModel iconModel = new IconModel();
            Cursor cursor = historyCursor3.cursor;
            cursor.getInt(historyCursor3.timeIndex);
            // The stored host is used as the favicon key, as for the URL row.
            iconModel.host = cursor.getString(historyCursor3.hostIndex);
            com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) requestManager.load(iconModel).placeholder(R.drawable.ic_vector_default_web_icon);
            requestBuilder = (com.bumptech.glide.RequestBuilder) requestBuilder.priority(com.bumptech.glide.Priority.NORMAL);
            requestBuilder.into(viewHolder.icon);
        } else {
            // Any holder from an unknown type ends here.
            throw new IllegalArgumentException("Unknown view holder: " + holder);
        }
    }

    /**
     * Declares nothing; code in this class casts it to the activity's UrlEditCallbacks to use it.
     */
    public interface UrlSelectListener {

    }
}
