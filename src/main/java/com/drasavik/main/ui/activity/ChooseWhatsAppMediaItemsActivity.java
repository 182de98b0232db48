/*
 * Shows media found under a data-root URI as a grid of date headers and thumbnails, where items
 * can be selected. The root comes from the "data_root_file" extra, and on start the bound
 * presenter is asked to load. Its callbacks show and dismiss a loading dialog and pass in a
 * MediaFolder plus an ActivitySetMap of selected items grouped by item type. Tapping a thumbnail
 * stores the list in Cache and opens FileSelectDetailViewActivity with request code 1; the updated
 * selection is read back from Cache and merged in. The add button is enabled only while the
 * selection has any item. Transfer progress and results go to a
 * TransferFilesProgressDialogFragment if one is showing.
 */
package com.drasavik.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import app.controller.AppSettings;
import app.controller.WhatsAppMediaSelection;

import app.download.view.CleanupView;
import app.download.view.PreviewView;

import app.ui.dialog.TransferFilesProgressDialogFragment;

import app.listener.ActionClickListener;
import app.listener.DialogActionListener;
import app.listener.ItemSelectClickListener;
import app.listener.KeepOriginalFilesCheckedListener;
import app.listener.WhatsAppAddClickListener;
import app.listener.WhatsAppSpanSizeLookup;

import app.module.Logger;

import app.media.HostUtils;
import app.media.MediaFolder;

import media.DownloadItem;
import media.MediaDateItem;
import media.WhatsAppMediaGroup;

import app.presenter.PresenterBinding;

import app.lock.ActivitySetMap;

import storage.DocumentThinkFile;

import app.util2.Cache;
import app.util2.FormatUtils;
import app.util2.LocaleProvider;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(ChooseWhatsAppMediaItemsPresenter.class)
public class ChooseWhatsAppMediaItemsActivity extends VDBaseActivity<CleanupView> implements PreviewView {

    public static final Logger LOG = Logger.create(ChooseWhatsAppMediaItemsActivity.class);

    public CheckBox selectAllCheckBox;
    public Button addButton;
    public MultiTypeAdapter mediaAdapter;
    public ThinkRecyclerView itemsRecyclerView;
    public MediaFolder currentFolder;

    /**
     * This stays null until showPreviewItem receives items. The binders dereference it, which
     * works because it is assigned in the same step that gives the adapter its items.
     */
    public ActivitySetMap selectionManager;

    /**
     * A marker payload checked by identity in the payload-aware bind, so that only the checkbox
     * state is re-applied.
     */
    public static final Object REFRESH_PAYLOAD = new Object();

    public Uri dataRootFileUri;
    /**
     * The count reported by the presenter. The detail viewer is instead given a fresh count taken
     * from selectionManager.
     */
    public int selectedCount;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The base onCreate may already have finished the activity, in which case the layout and
        // views are never set up.
        if (isFinishing()) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // This stays null if the extra is missing, and onStart then never asks the presenter
            // to load.
            dataRootFileUri = (Uri) intent.getParcelableExtra("data_root_file");
        }
        setContentView(R.layout.activity_choose_whatsapp_media_items);

        TitleBar titleBar = (TitleBar) findViewById(social.media.downloader.video.picture.saver.R.id.title_bar);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
        TitleBar.Configure configure = titleBar.getConfigure();
        // The configuration is reset before the title, colours and back button are set, so no
        // earlier title-bar settings carry over.
        configure.reset();
        configure.setTitle(R.string.whats_app);
        int color = getColor(R.color.text_common_color_first);
        TitleBar titleBar2 = configure.titleBar;
        titleBar2.titleTextColor = color;
        titleBar2.iconColor = getColor(R.color.text_common_color_first);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new DialogActionListener(this, 0));
        titleBar2.elevation = 0.0f;
        configure.apply();

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        this.mediaAdapter = adapter;
        // MultiTypeAdapter picks the binder by the class of each item, so the list can mix
        // MediaDateItem headers with WhatsAppMediaGroup cells.
        adapter.register(MediaDateItem.class, new DateItemAdapter());

        MultiTypeAdapter itemAdapter = this.mediaAdapter;
        MediaItemAdapter mediaItemAdapter = new MediaItemAdapter();
        // The thumbnail binder reaches this activity, and its selection and folder, only through
        // this holder.
        mediaItemAdapter.activity = new ChooseWhatsAppMediaItemsHolder(this);
        itemAdapter.register(WhatsAppMediaGroup.class, mediaItemAdapter);

        this.itemsRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_items);

        // The span count comes from a resource and is read again in onConfigurationChanged, so the
        // grid can change width after rotation.
        int integer = getResources().getInteger(R.integer.grid_span_count_choose_whatsapp_media_items);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager((Context) this, integer);
        gridLayoutManager.setSpanSizeLookup(new WhatsAppSpanSizeLookup(this, gridLayoutManager));
        this.itemsRecyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView = this.itemsRecyclerView;
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.grid_item_choose_whatsapp_media_item_margin);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        // Each single-span cell gets this spacing on all four sides, so two neighbouring cells end
        // up twice the spacing apart, for example 8 px for a 4 px value.
        gridSpacingDecoration.spacing = dimensionPixelSize;
        recyclerView.addItemDecoration(gridSpacingDecoration);

        ThinkRecyclerView thinkRecyclerView = this.itemsRecyclerView;
        View emptyView = findViewById(R.id.tv_empty_view);
        thinkRecyclerView.emptyViewCallback = null;
        thinkRecyclerView.emptyView = emptyView;
        // The empty view is attached before the adapter is set.
        thinkRecyclerView.updateEmptyView();

        ThinkRecyclerView thinkRecyclerView2 = this.itemsRecyclerView;
        thinkRecyclerView2.setAdapter(this.mediaAdapter);

        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_keep_origin_files);
        // With no saved value, the keep-original-files option starts checked.
        checkBox.setChecked(AppSettings.prefs.getBoolean(this, "keep_original_files_when_adding_files", true));
        checkBox.setOnCheckedChangeListener(new KeepOriginalFilesCheckedListener(this));

        Button button = (Button) findViewById(R.id.btn_add);
        this.addButton = button;
        // The button stays disabled until a loaded or returned selection reports hasAny.
        button.setEnabled(false);
        this.addButton.setOnClickListener(new WhatsAppAddClickListener(this,checkBox));

        CheckBox checkBox2 = (CheckBox) findViewById(R.id.cb_select_all);
        this.selectAllCheckBox = checkBox2;
        checkBox2.setButtonDrawable(getDrawable(R.drawable.view_checkbox_in_titlebar));
        this.selectAllCheckBox.setOnClickListener(new ActionClickListener(this,0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.dataRootFileUri != null) {
            // Loading starts on every onStart, so returning to the screen asks the presenter to
            // load again.
            presenterDelegate.getPresenter().onCleanupStart();
        }
    }

    @Override
    public final void showPreviewItem(MediaFolder items, ActivitySetMap selectionManager, int selectedCount) {

        if (isFinishing()) {
            return;
        }
        LOG.debug( "showWhatsAppItems hideProgressDialog");
        if (!isFinishing()) {
            // This closes the loading dialog opened in onPreviewStart, found by the same tag.
            // dismissAllowingStateLoss lets it close even if the callback comes after the activity
            // state was saved.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
            if (fragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        // A null result leaves the earlier folder and selection in place; only the dialog is
        // closed.
        if (items != null) {
            this.currentFolder = items;
            this.selectionManager = selectionManager;
            this.addButton.setEnabled(selectionManager.hasAny());
            this.selectedCount = selectedCount;

            MultiTypeAdapter adapter = this.mediaAdapter;
            // The folder is given directly as the adapter's item list, so the date rows and media
            // rows keep the order the presenter built.
            adapter.setItems(items);
            this.mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPreviewStart() {
        if (isFinishing()) {
            return;
        }
        getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        // The dialog has no listener and is found later only by its tag.
        parameter.message = getString(social.media.downloader.video.picture.saver.R.string.loading);
        parameter.taskId = "processing_loading_whatsapp";
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        // This tag must match the lookups in showPreviewItem and onPreviewEnd, or the dialog is
        // never dismissed.
        showDialogFragment(progressDialogFragment, "ProgressDialogFragment");
    }

    @Override
    public final void updatePreviewProgress(int progress, int total, long doneSize, long totalSize) {
        if (!isFinishing()) {
            // Progress is dropped silently when no transfer dialog is showing.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
            if (fragment instanceof TransferFilesProgressDialogFragment) {
                ((TransferFilesProgressDialogFragment) fragment).updateProgress(progress, total, doneSize, totalSize);
            }
        }
    }

    @Override
    public final void setPreviewSize(int preUsedSpace, int total) {
        if (!isFinishing()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
            if (fragment instanceof TransferFilesProgressDialogFragment) {
                // If the two counts are equal, success is shown with the total; otherwise failure
                // is shown with the difference. For example, 7 and 10 leads to showFailed(3).
                if (preUsedSpace == total) {
                    TransferFilesProgressDialogFragment transferFilesProgressDialogFragment = (TransferFilesProgressDialogFragment) fragment;
                    transferFilesProgressDialogFragment.showSucceeded(total);
                    return;
                }
                ((TransferFilesProgressDialogFragment) fragment).showFailed(total - preUsedSpace);
            }
        }
    }
//choose to imageSelectDetail
    @Override
    public final void onActivityResult(int requestCode, int intentData,Intent intent) {
        // Only request code 1 is handled here, which is the detail viewer opened from a thumbnail
        // tap; every other request goes to the default handling.
        if (requestCode != 1) {
            super.onActivityResult(requestCode, intentData, intent);
            return;
        }

        // -1 is Activity.RESULT_OK. A cancelled result, or one without the "UPDATED" flag, leaves
        // the selection unchanged.
        if (intentData == -1 && intent != null) {
            if (intent.getBooleanExtra("UPDATED", false)) {
                FileSelectDetailViewActivity.ItemSource itemSource =
                        (FileSelectDetailViewActivity.ItemSource) Cache.getInstance()
                                .get("image_select_detail://updated_data");

                // Each returned item is added to, or removed from, the set for its own type
                // according to its selected flag. For example, an item of type 2 with selected
                // false is removed from set 2. getOrCreateSet makes sure the set exists first.
                List<DownloadItem> whatsAppMediaGroups = (List<DownloadItem>) itemSource.getSource();
                for (DownloadItem whatsAppMediaGroup : whatsAppMediaGroups) {
                    if (whatsAppMediaGroup.selected) {
                        selectionManager.getOrCreateSet(whatsAppMediaGroup.type).add(whatsAppMediaGroup);
                    } else {
                        selectionManager.getOrCreateSet(whatsAppMediaGroup.type).remove(whatsAppMediaGroup);
                    }
                }

                // A full refresh redraws every checkbox after the merge, and the add button
                // follows the new selection.
                addButton.setEnabled(selectionManager.hasAny());
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPreviewEnd() {
        if (isFinishing()) {
            return;
        }
        if (!isFinishing()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
            if (fragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The slide-down transition is applied right after super.finish so that it governs this
        // exit.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_out);
        // An extra screen is started only when createIntent returns an intent for
        // "I_FileViewExit"; a null result ends here.
        Intent createIntent = OpenAdsActivity.createIntent(this, "I_FileViewExit", 0, null);
        if (createIntent == null) {
            return;
        }
        startActivityForResult(createIntent, 0);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The span count is re-read so the grid follows the resource value for the new
        // configuration.
        int integer = getResources().getInteger(R.integer.grid_span_count_choose_whatsapp_media_items);
        ((GridLayoutManager) this.itemsRecyclerView.getLayoutManager()).setSpanCount(integer);
    }

    public static class ConfirmDeleteDialogFragment extends
            ActivityAwareDialog.HostDialogFragment<ChooseWhatsAppMediaItemsActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ActivityAwareDialog.ThinkDialogBuilder builder = new ActivityAwareDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.attention);
            builder.setMessage(R.string.dialog_msg_warn_delete_whatsapp_files_when_add);
            // The only button is OK with a null listener, so the dialog just shows the warning and
            // closes.
            builder.setPositiveButton(social.media.downloader.video.picture.saver.R.string.ok, null);

            return builder.create();
        }
    }

    /**
     * Binds one thumbnail cell. The preview image, type overlay, duration and checkbox come from
     * the group's DownloadItem and from the host's selection map.
     */
    public static final class MediaItemAdapter extends ItemViewBinder<WhatsAppMediaGroup, RecyclerView.ViewHolder> {
        public ChooseWhatsAppMediaItemsHolder activity;

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull WhatsAppMediaGroup obj) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
            mediaViewHolder.item = obj;
            ImageButton imageButton = mediaViewHolder.checkButton;
            TextView textView = mediaViewHolder.durationText;
            RelativeLayout relativeLayout = mediaViewHolder.fileTypeLayout;
            ImageView imageView = mediaViewHolder.preview;

            WhatsAppMediaGroup whatsAppMediaGroup = obj;
            DownloadItem downloadItem = whatsAppMediaGroup.downloadItem;
            // Files of type DocumentThinkFile are loaded into the thumbnail through their URI, and
            // all other files through their File path.
            if (downloadItem.file instanceof DocumentThinkFile) {
                LOG.debug("file " + downloadItem.file.getUri());
                Glide.with(imageView.getContext()).load(downloadItem.file.getUri()).into(imageView);
            } else {
                Glide.with(imageView.getContext()).load(downloadItem.file.getFile()).into(imageView);
            }

            // Type 1 hides both the overlay and the duration. Type 2 shows the overlay and also
            // shows the duration when it is positive. Every other type hides both.
            int type = downloadItem.type;
            if (type == 1) {
                relativeLayout.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            } else {
                if (type == 2) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    long duration = downloadItem.duration;
                    if (duration > 0) {
                        // The duration is in milliseconds and is floored to whole seconds before
                        // formatting, so 65400 becomes 65.
                        textView.setText(FormatUtils.formatClock((int) Math.floor((((double) duration) * 1.0d) / 1000.0d)));
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    relativeLayout.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            }
            ChooseWhatsAppMediaItemsActivity chooseWhatsAppMediaItemsActivity  = activity.activity;
            WhatsAppMediaGroup whatsAppMediaGroup2 = obj;
            ActivitySetMap selectionManager = chooseWhatsAppMediaItemsActivity.selectionManager;
            DownloadItem downloadItem2 = whatsAppMediaGroup2.downloadItem;
            // Whether the checkbox looks checked depends only on whether this item is in the
            // selection set for its type.
            if (selectionManager.getOrCreateSet(downloadItem2.type).contains(downloadItem2)) {
                imageButton.setBackground(mediaViewHolder.itemView.getContext().getDrawable(R.drawable.ic_vector_checkbox_checked));
            } else {
                imageButton.setBackground(mediaViewHolder.itemView.getContext().getDrawable(R.drawable.ic_vector_checkbox_unchecked));
            }
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull WhatsAppMediaGroup obj, @NonNull List list) {
            ImageButton imageButton = ((MediaViewHolder) viewHolder).checkButton;
            onBindViewHolder(viewHolder, obj);
            if (list.contains(ChooseWhatsAppMediaItemsActivity.REFRESH_PAYLOAD)) {
                ChooseWhatsAppMediaItemsActivity chooseWhatsAppMediaItemsActivity = activity.activity;
                WhatsAppMediaGroup whatsAppMediaGroup = obj;
                ActivitySetMap selectionManager = chooseWhatsAppMediaItemsActivity.selectionManager;
                DownloadItem downloadItem = whatsAppMediaGroup.downloadItem;
                if (selectionManager.getOrCreateSet(downloadItem.type).contains(downloadItem)) {
                    imageButton.setBackground(viewHolder.itemView.getContext().getDrawable(R.drawable.ic_vector_checkbox_checked));
                } else {
                    imageButton.setBackground(viewHolder.itemView.getContext().getDrawable(R.drawable.ic_vector_checkbox_unchecked));
                }
            }
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new MediaViewHolder(layoutInflater.inflate(R.layout.grid_item_msg_media, viewGroup, false));
        }

        public final class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView preview;
            public final RelativeLayout fileTypeLayout;
            public final TextView durationText;
            public final ImageButton checkButton;
            public WhatsAppMediaGroup item;
            public final MediaItemAdapter adapter = MediaItemAdapter.this;

            public MediaViewHolder(View view) {
                super(view);
                this.preview = (ImageView) view.findViewById(R.id.iv_preview);
                this.fileTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_file_type);
                this.durationText = (TextView) view.findViewById(R.id.tv_video_duration);
                this.checkButton = (ImageButton) view.findViewById(R.id.img_button);
                // A tap on the checkbox is handled by ItemSelectClickListener, while a tap
                // anywhere else on the cell reaches onClick below.
                this.checkButton.setOnClickListener(new ItemSelectClickListener(this,0));
                view.setOnClickListener(this);
            }

            // Opens the detail viewer with all media items of the current list
            @Override
            public final void onClick(View view) {
                // Only taps on the cell itself open the viewer; anything else is logged as an
                // error.
                if (view == this.itemView) {
                    ChooseWhatsAppMediaItemsHolder holder = MediaItemAdapter.this.activity;
                    getAdapterPosition();
                    WhatsAppMediaGroup clickedGroup = this.item;
                    ChooseWhatsAppMediaItemsActivity host = holder.activity;
                    // The count covers selected items of every type.
                    int selectedSize = host.selectionManager.collectAll().size();
                    ArrayList<DownloadItem> downloadItems = null;
                    MediaFolder items = host.currentFolder;
                    // Date headers are skipped, so only media items are sent to the viewer. When
                    // the folder is empty, the list sent is null.
                    if (items != null && !items.isEmpty()) {
                        downloadItems = new ArrayList<>();
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            Object element = items.get(i);
                            if (element instanceof WhatsAppMediaGroup) {
                                downloadItems.add(((WhatsAppMediaGroup) element).downloadItem);
                            }
                        }
                    }
                    WhatsAppMediaSelection detailData = new WhatsAppMediaSelection();
                    detailData.items = downloadItems;
                    detailData.selectedCount = selectedSize;
                    // The group's own position field is sent, not the adapter position.
                    int position = clickedGroup.position;
                    Intent intent = new Intent(host, FileSelectDetailViewActivity.class);
                    Cache.getInstance().put(detailData, "image_select_detail://data");
                    intent.putExtra("CURRENT_POSITION", position);
                    intent.putExtra("SHOW_DETAIL_INFO", false);
                    // Request code 1 is what onActivityResult checks to merge the returned
                    // selection.
                    host.startActivityForResult(intent, 1);
                    host.overridePendingTransition(R.anim.fade_in, 0);
                } else {
                    LOG.error("Unknown item clicked!", null);
                }
            }


        }
    }

    public static final class DateItemAdapter extends ItemViewBinder<MediaDateItem, RecyclerView.ViewHolder> {
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull MediaDateItem obj) {
            DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
            MediaDateItem dateItem = obj;
            Context context = dateViewHolder.itemView.getContext();
            // Picks the header label. A future timestamp gets the full medium date. Otherwise the
            // label is "today" or "yesterday", a full date when the item falls in a different
            // 364-day block since the epoch, or a month-and-day date otherwise.
            long time = dateItem.timestamp;
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            date.setTime(time);
            String dateText;
            try {
                if (now < time) {
                    dateText = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleProvider.getLocale()).format(date);
                } else {
                    // days elapsed, counted in whole days since the epoch
                    int days = (int) (now / 86400000L - time / 86400000L);
                    // Days are counted by integer division by 86400000 ms, so they are split at
                    // UTC midnight. A time 1 s after one midnight and a now 1 s after the next
                    // midnight give 1, which is shown as yesterday.
                    if (days == 0) {
                        dateText = context.getString(social.media.downloader.video.picture.saver.R.string.today);
                    } else if (days == 1) {
                        dateText = context.getString(social.media.downloader.video.picture.saver.R.string.yesterday);
                    } else if ((int) (now / 31449600000L - time / 31449600000L) != 0) {
                        // different 52-week period: show the full date
                        dateText = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleProvider.getLocale()).format(date);
                    } else {
                        // The default locale is switched so that DateUtils formats in the app's
                        // locale, and the finally block puts it back even if formatting throws.
                        Locale locale = Locale.getDefault();
                        Locale.setDefault(LocaleProvider.getLocale());
                        try {
                            dateText = DateUtils.formatDateTime(context, time,
                                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
                        } finally {
                            Locale.setDefault(locale);
                        }
                    }
                }
            } catch (UnknownFormatConversionException e) {
                // If a formatting error occurs, the warning is logged and the full medium date is
                // shown instead.
                HostUtils.log.warn(e.getMessage(), null);
                dateText = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleProvider.getLocale()).format(date);
            }
            dateViewHolder.dateText.setText(dateText);
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
            // The header row uses its own layout, separate from the thumbnail cells.
            return new DateViewHolder(layoutInflater.inflate(R.layout.list_item_msg_media_date, viewGroup, false));
        }

        public final class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public static final int DEFAULT_TYPE = 0;
            public final TextView dateText;

            @Override
            public final void onClick(View view) {
            }

            public DateViewHolder(@NonNull View view) {
                super(view);
                this.dateText = (TextView) view.findViewById(R.id.tv_date);
            }

        }
    }

    // Adds spacing around cells that take a single span
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // Spacing is added only to cells whose span size is 1; cells that take more spans get
            // no offset.
            if (((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(recyclerView.getChildAdapterPosition(view)) == 1) {
                int i = this.spacing;
                rect.set(i, i, i, i);
            }
        }
    }
}
