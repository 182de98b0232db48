/*
 * Adapts a downloaded-task cursor to a RecyclerView, with one native-ad slot placed by the
 * superclass and with multi-select keyed by task id. Each content position moves the shared cursor
 * to that row, so binding, click handling and id lookup all read the same mutable cursor position.
 * The value from displayMode chooses one of three row layouts: large grid, list or small grid.
 * Each holder's clicks go either to the OnItemActionListener or, in selection mode, to select and
 * deselect. Selection changes repaint only the checkbox, through the selectionPayload object.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import nativead.NativeAdRecyclerAdapter;
import nativead.SelectableNativeAdAdapter;
import app.ads3.AdLayoutConfig;
import app.controller.ThumbnailHelper;
import app.module.Logger;
import app.util2.DensityUtil;
import app.util2.DownloadOptionsCheck;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import database.Cursor2;
import download.cursor.DownloadedTaskCursor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

/**
 * Selections are Long task ids, so the checked state follows an item when the cursor is swapped
 * and its rows shift.
 */
public final class DownloadListAdapter
        extends SelectableNativeAdAdapter<Long> {
    public static final Logger LOG3 = Logger.create(DownloadListAdapter.class);
    public final Context context;
    /**
     * When true, rows show a checkbox instead of the more button, and a tap toggles selection
     * instead of opening the item.
     */
    public boolean selectionMode = false;
    /**
     * Raw mode value. View types come from this value after it passes through w_2.a, while the
     * grid text size compares the raw value with 2.
     */
    public int displayMode;
    /**
     * Copied into each holder when that holder is created, so it must be set before the first
     * layout pass. Holders made earlier keep a null listener.
     */
    public OnItemActionListener listener2;
    /**
     * Owned by the adapter: swapCursor closes the previous one. Null means an empty list.
     */
    public DownloadedTaskCursor cursor;
    // 定义一个特殊的 payload 对象，用于表示选择状态变化
    public final Object selectionPayload = new Object();

    /**
     * The int argument becomes displayMode and fixes which row layouts this adapter inflates.
     */
    public DownloadListAdapter(Context context, int i) {
        super("N_DownloadListInside", 0, 5);
        this.context = context;
        displayMode = i;
        // Stable ids rely on getContentItemId returning the cursor's task id for each row.
        setHasStableIds(true);
    }

    /**
     * A null cursor counts as zero rows, so the adapter can exist before any query returns.
     */
    @Override
    public final int getContentCount() {
        if (cursor == null) {
            return 0;
        } else {
            return cursor.getCount();
        }
    }

    /**
     * Returns NO_ID when there is no cursor or the position is past the end, rather than throwing.
     */
    @Override
    public final long getContentItemId(int position) {
        if (cursor == null) {
            return RecyclerView.NO_ID;
        } else if (!cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        } else {
            return cursor.getId();
        }
    }

    /**
     * Every content row has the same type, derived from displayMode alone.
     */
    @Override
    public final int getContentItemViewType(int position) {
        // Results 0 to 3 from w_2.a map to view types 1 to 4. For example, 2 gives type 3, the
        // list layout. Any other result throws.
        return switch (androidx.datastore.preferences.protobuf.w_2.a(displayMode)) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            default -> throw new IllegalArgumentException(
                    "Unknown display mode: " + androidx.datastore.preferences.protobuf.w_2.a(displayMode));
        };
    }

    @NonNull
    @Override
    public final NativeAdRecyclerAdapter.NativeAdViewHolder createAdViewHolder(
            @NonNull ViewGroup parent) {
        // The ad slot uses its own container layout, not attached to the parent yet, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_on_top_of_download_list, parent, false);
        return new AdItemHolder(view);
    }

    @NonNull
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share the grid layout. The only later difference is the file name text
        // size, which depends on displayMode.
        if (viewType == 1 || viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_grid, parent, false);
            GridItemHolder gridHolder = new GridItemHolder(view);
            gridHolder.redDot = view.findViewById(R.id.img_red_dot);
            gridHolder.qualityText = view.findViewById(R.id.tv_quality);
            gridHolder.thumbnail = view.findViewById(R.id.iv_thumbnail);
            gridHolder.durationText = view.findViewById(R.id.tv_duration);
            gridHolder.durationIcon = view.findViewById(R.id.iv_duration);
            gridHolder.fileNameText = view.findViewById(R.id.tv_file_name);
            gridHolder.sizeText = view.findViewById(R.id.tv_size);
            gridHolder.moreButton = view.findViewById(R.id.iv_more_btn);
            gridHolder.selectButton = view.findViewById(R.id.img_select);
            // The holder is its own click and long-click handler for the root, more button and
            // checkbox, and onClick tells them apart by view identity.
            gridHolder.rootView.setOnClickListener(gridHolder);
            gridHolder.rootView.setOnLongClickListener(gridHolder);
            gridHolder.moreButton.setOnClickListener(gridHolder);
            gridHolder.selectButton.setOnClickListener(gridHolder);
            gridHolder.selectButton.setOnLongClickListener(gridHolder);
            // The listener is copied here, not read live, so a later change to listener2 reaches
            // only holders created afterwards.
            gridHolder.listener = listener2;
            return gridHolder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_list, parent, false);
            ListItemHolder listHolder = new ListItemHolder(view);
            listHolder.thumbnail = view.findViewById(R.id.img_thumbnail);
            listHolder.durationLayout = view.findViewById(R.id.rl_duration);
            listHolder.durationText = view.findViewById(R.id.tv_duration);
            listHolder.playIcon = view.findViewById(R.id.img_play);
            listHolder.titleText = view.findViewById(R.id.tv_title);
            ImageView moreButton = listHolder.moreButton = view.findViewById(R.id.img_more);
            ImageView selectButton = view.findViewById(R.id.img_select);
            listHolder.selectButton = selectButton;
            listHolder.redDot = view.findViewById(R.id.img_red_dot);
            listHolder.authorIcon = view.findViewById(R.id.img_author_icon);
            listHolder.authorName = view.findViewById(R.id.tv_author_name);
            listHolder.authorLayout = view.findViewById(R.id.rl_img_author);
            listHolder.divider = view.findViewById(R.id.view_divide_line);
            listHolder.sizeText = view.findViewById(R.id.tv_size);
            listHolder.dateText = view.findViewById(R.id.tv_date);
            listHolder.rootView.setOnClickListener(listHolder);
            listHolder.rootView.setOnLongClickListener(listHolder);
            moreButton.setOnClickListener(listHolder);
            selectButton.setOnClickListener(listHolder);
            selectButton.setOnLongClickListener(listHolder);
            listHolder.listener = listener2;
            return listHolder;
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_small_grid, parent, false);
            SmallGridItemHolder smallGridHolder = new SmallGridItemHolder(view);
            // Sets rootView again to the same view that the BaseItemHolder constructor already
            // stored.
            smallGridHolder.rootView = view;
            smallGridHolder.redDot = view.findViewById(R.id.img_red_dot);
            smallGridHolder.qualityText = view.findViewById(R.id.tv_quality);
            smallGridHolder.thumbnail = view.findViewById(R.id.iv_thumbnail);
            smallGridHolder.durationText = view.findViewById(R.id.tv_duration);
            smallGridHolder.sizeText = view.findViewById(R.id.tv_size);
            smallGridHolder.durationIcon = view.findViewById(R.id.iv_duration);
            smallGridHolder.selectButton = view.findViewById(R.id.img_select);
            smallGridHolder.rootView.setOnClickListener(smallGridHolder);
            smallGridHolder.rootView.setOnLongClickListener(smallGridHolder);
            smallGridHolder.selectButton.setOnClickListener(smallGridHolder);
            smallGridHolder.selectButton.setOnLongClickListener(smallGridHolder);
            smallGridHolder.listener = listener2;
            return smallGridHolder;
        } else {
            throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }

    /**
     * Dispatches on the holder's class. Each branch moves the shared cursor to the position and
     * binds nothing if the move fails, so the row keeps its old contents.
     */
    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListItemHolder listHolder) {
            // Every read below uses the cursor's current row, so nothing between here and the end
            // of this branch may move the cursor.
            if (cursor.moveToPosition(position)) {
                final DownloadedTaskData data = cursor.getDownloadedTaskData();
                ImageView img_red_dot = listHolder.redDot;
                ImageView iv_more = listHolder.moreButton;
                View view_divide_line = listHolder.divider;
                TextView tv_author_name = listHolder.authorName;
                View rl_author_icon = listHolder.authorLayout;
                View relativeLayout = listHolder.durationLayout;
                ImageView img_play = listHolder.playIcon;
                ImageView iv_select = listHolder.selectButton;
                TextView tv_title = listHolder.titleText;
                TextView tv_tail_des = listHolder.durationText;
                // The red dot is shown only for items whose isPrivate flag is false.
                img_red_dot.setVisibility(data.isPrivate ? View.GONE : View.VISIBLE);
                // 时长
                String durationStr = cursor.cursor.getString(cursor.durationColumn);
                // A blank or whitespace-only duration counts as missing. For example, "  03:12 "
                // is trimmed and shown as "03:12", and the play icon is hidden.
                if (durationStr != null && !TextUtils.isEmpty(durationStr.trim())) {
                    tv_tail_des.setText(durationStr.trim());
                    tv_tail_des.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                } else if (DownloadOptionsCheck.isGif(cursor.getMimeType())) {
                    tv_tail_des.setVisibility(View.VISIBLE);
                    tv_tail_des.setText(R.string.gif);
                    img_play.setVisibility(View.GONE);
                } else {
                    tv_tail_des.setVisibility(View.GONE);
                    img_play.setVisibility(View.VISIBLE);
                }
                //尺寸
                String fsStr = FormatUtils.formatFileSize(1,
                        cursor.cursor.getLong(cursor.totalSizeColumn));
                TextView tv_size = listHolder.sizeText;
                // Quality is appended only when positive. For example, 720 adds " | 720P" after
                // the formatted size, and 0 adds nothing.
                int quality = cursor.cursor.getInt(cursor.qualityColumn);
                if (quality > 0) {
                    fsStr += " | " + quality + "P";
                }
                tv_size.setText(fsStr);
                //日期
                Date date = new Date(cursor.cursor.getLong(cursor.endTimeColumn));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault());
                String dateStr = simpleDateFormat.format(date);
                TextView tv_date = listHolder.dateText;
                tv_date.setText(dateStr);
                // The duration overlay is kept only for playable items or GIFs, so other files
                // show neither the duration nor the play icon.
                if (cursor.isPlayable() || DownloadOptionsCheck.isGif(
                        cursor.getMimeType())) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                // The author row appears only when the icon URL is non-null and the author name is
                // non-empty. Otherwise the item's name, or the local file name when the name is
                // empty, goes into the author-name view and the title is hidden.
                if (cursor.cursor.getString(cursor.authorIconUrlColumn) == null || TextUtils
                        .isEmpty(cursor.cursor.getString(cursor.authorNameColumn))) {
                    rl_author_icon.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    tv_author_name.setText(
                            TextUtils.isEmpty(cursor.getName()) ? new File(cursor.getLocalPath()).getName() : cursor.getName());
                } else {
                    rl_author_icon.setVisibility(View.VISIBLE);
                    // Glide shows the default author drawable while loading and when the load
                    // fails.
                    com.bumptech.glide.Glide.with(context).load(data.extraJson)
                            .placeholder(R.drawable.ic_vector_default_author)
                            .into(listHolder.authorIcon);
                    tv_author_name.setText(cursor.cursor.getString(cursor.authorNameColumn));
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(
                            TextUtils.isEmpty(cursor.getName()) ? new File(cursor.getLocalPath()).getName() : cursor.getName());
                    tv_title.setTextColor(
                            context.getResources().getColor(R.color.th_text_primary));
                }
                // The divider is hidden on the last row only. For example, with 5 rows it is gone
                // at position 4.
                if (position == cursor.getCount() - 1) {
                    view_divide_line.setVisibility(View.GONE);
                } else {
                    view_divide_line.setVisibility(View.VISIBLE);
                }
                // Called while the cursor is still on this row, because bindThumbnail reads the
                // path, mime type, id and times from the current row.
                bindThumbnail(listHolder.thumbnail, cursor);
                // Selection state is checked by task id, so a row keeps its checkbox state across
                // rebinds and cursor swaps.
                if (selectionMode) {
                    iv_more.setVisibility(View.GONE);
                    iv_select.setVisibility(View.VISIBLE);
                    if (isSelected(cursor.getId())) {
                        iv_select.setImageResource(R.drawable.ic_vector_select_h);
                    } else {
                        iv_select.setImageResource(R.drawable.ic_vector_select);
                    }
                } else {
                    iv_select.setVisibility(View.GONE);
                    iv_more.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof GridItemHolder gridHolder) {
            // Grid rows fall back to the local file name when the item's name is empty, as list
            // rows do.
            if (cursor.moveToPosition(position)) {
                final DownloadedTaskData data = cursor.getDownloadedTaskData();
                gridHolder.redDot.setVisibility(data.isPrivate ? View.GONE : View.VISIBLE);
                String name;
                if (!TextUtils.isEmpty(cursor.getName())) {
                    name = cursor.getName();
                } else {
                    name = new File(cursor.getLocalPath()).getName();
                }
                TextView fileNameText = gridHolder.fileNameText;
                fileNameText.setText(name);
                // Grid type 2 uses 14sp names and other modes use 12sp, because this compares the
                // raw displayMode, not the view type.
                if (displayMode == 2) {
                    fileNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    fileNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                int quality = cursor.cursor.getInt(cursor.qualityColumn);
                String liveDuration = cursor.cursor.getString(cursor.durationColumn);
                // The quality badge shows, for example, "1080P" and is hidden for 0 or negative
                // values.
                if (quality > 0) {
                    gridHolder.qualityText.setVisibility(View.VISIBLE);
                    gridHolder.qualityText.setText(String.valueOf(quality) + "P");
                } else {
                    gridHolder.qualityText.setVisibility(View.GONE);
                }
                // The duration icon is reset first because holders are recycled. It is turned back
                // on only for playable items that have no duration text and are not GIFs.
                gridHolder.durationIcon.setVisibility(View.GONE);
                if (liveDuration != null && !TextUtils.isEmpty(liveDuration.trim())) {
                    gridHolder.durationText.setText(liveDuration.trim());
                    gridHolder.durationText.setVisibility(View.VISIBLE);
                } else if (DownloadOptionsCheck.isGif(cursor.getMimeType())) {
                    gridHolder.durationText.setVisibility(View.VISIBLE);
                    gridHolder.durationText.setText(R.string.gif);
                } else {
                    if (cursor.isPlayable()) {
                        gridHolder.durationText.setVisibility(View.GONE);
                        gridHolder.durationIcon.setVisibility(View.VISIBLE);
                    } else {
                        gridHolder.durationText.setVisibility(View.GONE);
                    }
                }
                bindThumbnail(gridHolder.thumbnail, cursor);
                // In selection mode the checkbox replaces the more button, and the unchecked state
                // uses the plain select drawable.
                if (selectionMode) {
                    gridHolder.moreButton.setVisibility(View.GONE);
                    gridHolder.selectButton.setVisibility(View.VISIBLE);
                    if (isSelected(cursor.getId())) {
                        gridHolder.selectButton.setImageResource(R.drawable.ic_vector_select_h);
                    } else {
                        gridHolder.selectButton.setImageResource(R.drawable.ic_vector_select);
                    }
                } else {
                    gridHolder.selectButton.setVisibility(View.GONE);
                    gridHolder.moreButton.setVisibility(View.VISIBLE);
                }
                // The condition reduces to: an image that is not a GIF, outside raw mode 2. Such
                // rows hide the size, and every other row shows the formatted total size.
                if (displayMode != 2 && DownloadOptionsCheck.isImage(
                        cursor.getMimeType()) && (!DownloadOptionsCheck.isImage(
                        cursor.getMimeType()) || !DownloadOptionsCheck.isGif(
                        cursor.getMimeType()))) {
                    gridHolder.sizeText.setVisibility(View.GONE);
                } else {
                    gridHolder.sizeText.setVisibility(View.VISIBLE);
                    String totalSizeBytes = FormatUtils.formatFileSize(1,
                            cursor.cursor.getLong(cursor.totalSizeColumn));
                    gridHolder.sizeText.setText(totalSizeBytes);
                }
            }
        } else if (holder instanceof SmallGridItemHolder smallGridHolder) {
            // The small grid binds the same badges as the grid but never shows size text, and it
            // has no more button to toggle.
            if (cursor.moveToPosition(position)) {
                final DownloadedTaskData data = cursor.getDownloadedTaskData();
                smallGridHolder.redDot.setVisibility(data.isPrivate ? View.GONE : View.VISIBLE);
                int quality = cursor.cursor.getInt(cursor.qualityColumn);
                String liveDuration = cursor.cursor.getString(cursor.durationColumn);
                if (quality > 0) {
                    smallGridHolder.qualityText.setVisibility(View.VISIBLE);
                    smallGridHolder.qualityText.setText(String.valueOf(quality) + "P");
                } else {
                    smallGridHolder.qualityText.setVisibility(View.GONE);
                }
                smallGridHolder.durationIcon.setVisibility(View.GONE);
                if (liveDuration != null && !TextUtils.isEmpty(liveDuration.trim())) {
                    smallGridHolder.durationText.setText(liveDuration.trim());
                    smallGridHolder.durationText.setVisibility(View.VISIBLE);
                } else if (DownloadOptionsCheck.isGif(cursor.getMimeType())) {
                    smallGridHolder.durationText.setVisibility(View.VISIBLE);
                    smallGridHolder.durationText.setText(R.string.gif);
                } else {
                    if (cursor.isPlayable()) {
                        smallGridHolder.durationText.setVisibility(View.GONE);
                        smallGridHolder.durationIcon.setVisibility(View.VISIBLE);
                    } else {
                        smallGridHolder.durationText.setVisibility(View.GONE);
                    }
                }
                bindThumbnail(smallGridHolder.thumbnail, cursor);
                if (selectionMode) {
                    smallGridHolder.selectButton.setVisibility(View.VISIBLE);
                    if (isSelected(cursor.getId())) {
                        smallGridHolder.selectButton.setImageResource(R.drawable.ic_vector_select_h);
                    } else {
                        // The small grid uses a checkbox drawable for unselected rows. The payload
                        // path below repeats this distinction.
                        smallGridHolder.selectButton.setImageResource(R.drawable.ic_vector_checkbox_unchecked);
                    }
                } else {
                    smallGridHolder.selectButton.setVisibility(View.GONE);
                }
                // Size text is always hidden in this layout.
                smallGridHolder.sizeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A partial rebind: only selectionPayload triggers work. Payloads that are not
     * selectionPayload leave the row unchanged.
     */
    @Override
    public final void bindContentViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder holder, int position,
                                                        @NonNull List<Object> payloads) {
        // An empty payload list means a normal change notification, so the whole row is rebound.
        if (payloads.isEmpty()) {
            // 没有 payload，执行完整绑定
            bindContentViewHolder(holder, position);
        } else {
            // 有 payload，只更新变化的部分
            for (Object payload : payloads) {
                // Matched by reference identity, so only the adapter's own selectionPayload object
                // counts, never an equal-looking value.
                if (payload == selectionPayload && holder instanceof NativeAdRecyclerAdapter.ContentViewHolder) {
                    NativeAdRecyclerAdapter.ContentViewHolder contentHolder = (NativeAdRecyclerAdapter.ContentViewHolder) holder;
                    // The cursor must sit on this row so that isSelected is asked about this row's
                    // task id.
                    if (cursor.moveToPosition(position)) {
                        // 更新选择相关的UI
                        ImageView selectButton = null;
                        // Each holder class stores its checkbox in its own field, so it is found
                        // by testing the class in turn.
                        if (contentHolder instanceof ListItemHolder) {
                            selectButton = ((ListItemHolder) contentHolder).selectButton;
                        } else if (contentHolder instanceof GridItemHolder) {
                            selectButton = ((GridItemHolder) contentHolder).selectButton;
                        } else if (contentHolder instanceof SmallGridItemHolder) {
                            selectButton = ((SmallGridItemHolder) contentHolder).selectButton;
                        }

                        // Leaving selection mode hides the checkbox here but does not restore the
                        // more button. setSelectionMode instead does a full rebind, which restores
                        // it.
                        if (selectButton != null) {
                            if (selectionMode) {
                                selectButton.setVisibility(View.VISIBLE);
                                if (isSelected(cursor.getId())) {
                                    selectButton.setImageResource(R.drawable.ic_vector_select_h);
                                } else {
                                    // The unchecked drawable matches the one used by the full bind
                                    // for each layout.
                                    if (contentHolder instanceof SmallGridItemHolder) {
                                        selectButton.setImageResource(R.drawable.ic_vector_checkbox_unchecked);
                                    } else {
                                        selectButton.setImageResource(R.drawable.ic_vector_select);
                                    }
                                }
                            } else {
                                selectButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every cursor row to collect all task ids, for example for select-all, then puts the
     * cursor back where it was.
     */
    @NonNull
    @Override
    public final ArrayList<Long> getSelectableIds() {
        // When there is no underlying cursor the saved position is 0, so the restore step below
        // has something to move to.
        int oldPostion = cursor.cursor == null ? 0 : cursor.cursor.getPosition();
        ArrayList<Long> selectableIds = new ArrayList<>();
        // An empty cursor makes moveToFirst false, and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getId();
                selectableIds.add(id);
            } while (cursor.moveToNext());
        }
        // Restoring the position keeps a bind or click in progress reading the row it expects.
        cursor.moveToPosition(oldPostion);
        return selectableIds;
    }

    /**
     * Reads the task id at a content position without disturbing the shared cursor position.
     */
    @Override
    public final Long getSelectionIdentity(int position) {
        // The current row is saved first, because the caller may be in the middle of reading from
        // the cursor.
        int oldPosition = cursor.cursor == null ? 0 : cursor.cursor.getPosition();
        cursor.moveToPosition(position);
        long taskId = cursor.getId();
        cursor.moveToPosition(oldPosition);
        return taskId;
    }

    /**
     * Copies the superclass's selectedItems into a primitive array in that collection's iteration
     * order.
     */
    @NonNull
    public final long[] getSelectedIds() {
        // Each Long is unboxed in the loop below. An empty selection gives an empty array.
        Long[] selectedArray = selectedItems.toArray(new Long[0]);
        long[] result = new long[selectedArray.length];
        for (int i = 0; i < selectedArray.length; i++) {
            result[i] = selectedArray[i];
        }
        return result;
    }

    /**
     * Switching modes changes every row's buttons, so a full data-set refresh is used instead of
     * per-item payloads.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectionMode(boolean selectionMode) {
        // Setting the same mode again returns early, so the current selection is kept and no
        // refresh happens.
        if (this.selectionMode == selectionMode) {
            return;
        }
        // getClass() throws NullPointerException when listener2 is null, so a mode change needs a
        // listener to be set before it runs.
        listener2.getClass();
        this.selectionMode = selectionMode;
        // Every mode change, on or off, starts with an empty selection.
        clearSelection();
        notifyDataSetChanged();
    }

    /**
     * The caller must already have the cursor on the row for this thumbnail. The begin time and
     * the thumbnail URL column are passed to ThumbnailHelper together with the local path and the
     * mime type.
     */
    public final void bindThumbnail(ImageView thumbnail, DownloadedTaskCursor cursor) {
        ThumbnailHelper.loadMedia(this.context, thumbnail,
                cursor.getLocalPath(), cursor.getMimeType(),
                cursor.getId(), cursor.cursor.getString(cursor.thumbnailUrlColumn),
                cursor.cursor.getLong(cursor.beginTimeColumn), R.drawable.ic_default_unknown);
    }

    // Selects every item in the range and refreshes the ones whose selection changed
    public final void notifyRangeChanged(int start, int end) {
        // -1 for either end means there is no range, and nothing is selected.
        if (start == -1 || end == -1) return;
        // Both ends are inclusive content positions. For example, start 2 and end 4 try positions
        // 2, 3 and 4.
        for (int position = start; position <= end; position++) {
            boolean selectChanged = select(position);
            if (selectChanged) {
                // Only rows whose selection actually changed are refreshed, mapped through
                // toAdapterPosition because the ad slot shifts adapter positions away from content
                // positions.
                notifyItemChanged(
                        toAdapterPosition(position),
                        selectionPayload
                );
            }
        }
    }

    /**
     * The old cursor is closed before the new one is installed, so callers must not keep reading
     * from the cursor they passed in earlier.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void swapCursor(DownloadedTaskCursor cursor) {
        Cursor2 oldCursor = this.cursor;
        if (oldCursor != null) {
            oldCursor.close();
        }
        // A null argument empties the list, because getContentCount then returns 0.
        if (cursor == null) {
            this.cursor = null;
            notifyDataSetChanged();
            return;
        }
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Receives row actions outside selection mode. Long presses are forwarded in either mode.
     */
    public interface OnItemActionListener {
        void onItemClick(DownloadedTaskData downloadedTaskData);

        /**
         * Receives the adapter's shared cursor already moved to the row, so it should be read at
         * once and not kept.
         */
        void onMoreClick(DownloadedTaskCursor cursor);

        /**
         * Gets the content position, not the adapter position. The returned value decides whether
         * the long press is consumed.
         */
        boolean onItemLongClick(int position);
    }

    /**
     * The ad slot gets a 4dp inset on every side.
     */
    public static final class AdItemHolder extends NativeAdRecyclerAdapter.NativeAdViewHolder {
        public AdItemHolder(@NonNull View itemView) {
            super(itemView);
            int dp4 = DensityUtil.dpToPx(4.0F);
            int dp4Vertical = DensityUtil.dpToPx(4.0F);
            ScreenUtils.setSpacing(this.adContainer, dp4, dp4Vertical, dp4, dp4Vertical);
        }

        @Override
        public final AdLayoutConfig createAdTemplate() {
            // Screens wider than 500dp get the padded layout 6 template, and narrower ones get
            // layout 3 with its placeholder.
            float adWidthDp = ScreenUtils.getScreenWidthDp(this.context);
            return adWidthDp > 500 ? new AdLayoutConfig(R.layout.view_ads_native_6_with_padding, R.layout.view_ads_native_6_placeholder_with_padding) : new AdLayoutConfig(
                    R.layout.view_ads_native_3, R.layout.view_ads_native_3_placeholder);
        }
    }

    /**
     * Inner, not static, so each holder reads the adapter's selectionMode, cursor and selection
     * methods directly.
     */
    public abstract class BaseItemHolder extends NativeAdRecyclerAdapter.ContentViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Null until createContentViewHolder copies listener2 in. While it is null, ordinary taps
         * and long presses do nothing.
         */
        public OnItemActionListener listener;
        /**
         * onClick compares the clicked view with this field to tell a row tap from a button tap.
         */
        public View rootView;

        public BaseItemHolder(View view) {
            super(view);
            rootView = view;
        }

        /**
         * In selection mode a tap toggles the row. Otherwise the listener gets the task data at
         * that position, or nothing happens if the cursor cannot move there.
         */
        public final void handleClick(int dataPosition) {
            if (selectionMode) {
                handleSelectToggle(dataPosition);
            } else if (listener != null) {
                if (!cursor.moveToPosition(dataPosition)) {
                    return;
                }
                listener.onItemClick(cursor.getDownloadedTaskData());
            }
        }

        /**
         * Toggles by task id. The cursor is read with the content position, while the notification
         * uses the binding-adapter position, which includes the ad offset.
         */
        public final void handleSelectToggle(int dataPosition) {
            final Object payload = selectionPayload;
            if (!cursor.moveToPosition(dataPosition)) {
                return;
            }
            long taskId = cursor.getId();
            // Deselecting always triggers a repaint, but selecting repaints only when select
            // reports a change.
            if (isSelected(taskId)) {
                deselect(dataPosition);
                notifyItemChanged(getBindingAdapterPosition(), payload);  // 使用特殊的 payload
            } else {
                // select may return false without changing anything, and then the row is not
                // repainted.
                boolean changed = select(dataPosition);
                if (changed) {
                    notifyItemChanged(getBindingAdapterPosition(), payload);  // 使用特殊的 payload
                }
            }
        }

        /**
         * Long presses are forwarded even in selection mode. With no listener, or a failed cursor
         * move, the press is left unconsumed.
         */
        @Override
        public final boolean onLongClick(View view) {
            // Negative means the holder no longer maps to a content row, for example during
            // removal or for the ad slot.
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LOG3.log("onClick, dataPosition is " + dataPosition + ", ignore");
                return false;
            }
            // The cursor is moved to the row before the listener runs, so the listener can read
            // the pressed item from the shared cursor.
            if (listener != null) {
                if (!cursor.moveToPosition(dataPosition)) {
                    return false;
                }
                OnItemActionListener currentListener = listener;
                cursor.getDownloadedTaskData();
                return currentListener.onItemLongClick(dataPosition);
            }
            return false;
        }
    }

    /**
     * The large grid row, used for view types 1 and 2, with a more button and a checkbox.
     */
    public final class GridItemHolder extends BaseItemHolder {
        public ImageView redDot;
        public ImageView thumbnail;
        public TextView qualityText;
        public TextView durationText;
        public ImageView durationIcon;
        public TextView fileNameText;
        public TextView sizeText;
        public ImageView moreButton;
        public ImageView selectButton;

        public GridItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Routes by view identity: a root tap goes to handleClick, the more button goes to the
         * listener, and the checkbox always toggles selection.
         */
        @Override
        public final void onClick(View view) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LOG3.log("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            if (view == this.rootView) {
                handleClick(dataPosition);
            } else if (view == this.moreButton) {
                // The listener gets the shared cursor on this row, and only when it is set and the
                // move succeeds.
                if (listener != null) {
                    if (!cursor.moveToPosition(dataPosition)) {
                        return;
                    }
                    listener.onMoreClick(cursor);
                }
            } else if (view == this.selectButton) {
                handleSelectToggle(dataPosition);
            }
        }
    }

    /**
     * The list row, used for view type 3. It has author, size, date and divider views in addition
     * to the grid's controls.
     */
    public final class ListItemHolder extends BaseItemHolder {
        public ImageView thumbnail;
        public RelativeLayout durationLayout;
        public TextView durationText;
        public ImageView playIcon;
        public TextView titleText;
        public ImageView moreButton;
        public ImageView selectButton;
        public ImageView redDot;
        public ImageView authorIcon;
        public TextView authorName;
        public RCRelativeLayout authorLayout;
        public View divider;
        public TextView sizeText;
        public TextView dateText;

        public ListItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Same routing as the grid: the checkbox toggles even outside selection mode, because
         * handleSelectToggle does not check selectionMode.
         */
        @Override
        public final void onClick(View view) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LOG3.log("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            if (view == this.rootView) {
                handleClick(dataPosition);
            } else if (view == this.moreButton) {
                if (listener != null) {
                    if (!cursor.moveToPosition(dataPosition)) {
                        return;
                    }
                    listener.onMoreClick(cursor);
                }
            } else if (view == this.selectButton) {
                handleSelectToggle(dataPosition);
            }
        }
    }

    /**
     * The compact grid row, used for view type 4, with no more button or file name.
     */
    public final class SmallGridItemHolder extends BaseItemHolder {
        public ImageView redDot;
        public ImageView thumbnail;
        public TextView qualityText;
        public TextView durationText;
        public ImageView durationIcon;
        public ImageView selectButton;
        public TextView sizeText;

        public SmallGridItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only a root tap or a checkbox tap reaches the adapter.
         */
        @Override
        public final void onClick(View view) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LOG3.log("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            // A root tap opens the item or toggles it, depending on selectionMode, and a checkbox
            // tap always toggles.
            if (view == this.rootView) {
                handleClick(dataPosition);
            } else if (view == this.selectButton) {
                handleSelectToggle(dataPosition);
            }
        }
    }
}
