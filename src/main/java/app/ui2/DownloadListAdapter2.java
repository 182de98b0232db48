/*
 * Binds download tasks into a RecyclerView list whose native ad rows and selection tracking come
 * from SelectableNativeAdAdapter, with task ids used as selection keys. A full bind runs
 * bindDownloadingItem for progress, bindTaskState for status and buttons, updateSelectionState for
 * the check icon, then fills titles, author, badges and the thumbnail. DiffCallback compares old
 * and new TaskHolder lists and returns one of the payload markers, so a change can redraw only
 * progress, processing, state or selection. DownloadViewHolder routes clicks to the host
 * fragment's presenter, dialogs, preview and feedback screens. All of these read the shared fields
 * context, items, accelerateEnabled, selectionMode and host, so context and items must be set
 * before rows bind.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.gcssloop.widget.RCRelativeLayout;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.ui.activity.MainActivity;

import nativead.NativeAdRecyclerAdapter;
import nativead.SelectableNativeAdAdapter;
import app.ads3.AdLayoutConfig;
import app.browser.DownloadingListFragment;
import app.controller.ThumbnailHelper;
import app.download.VideoPreDownloadController;
import app.download.task2.TaskHolder;
import app.media2.DownloadStateMapper;
import app.media2.LogHelper;
import app.module.Logger;
import app.text.TextJoiner;
import app.text.StringFormat;
import app.text.StringAppender;
import app.text.ErrorFormatter;
import thumbnail.RemoteThumbnailModel;
import analytics.Analytics;
import app.util2.DensityUtil;
import app.util2.DownloadOptionsCheck;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.LocaleProvider;
import app.util2.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

/**
 * List adapter keyed by Long task ids; adScene, firstAdPosition and adInterval go straight to the
 * ad-aware base class, which places ads among the content rows and maps adapter positions to
 * content positions.
 */
public final class DownloadListAdapter2 extends SelectableNativeAdAdapter<Long> {
    public static final Logger LOG4 = Logger.createLogger(DownloadListAdapter2.class);
    // Payload markers for partial rebinds
    public static final Object PAYLOAD_PROGRESS = new Object();
    /**
     * The payload markers are plain objects compared by reference (==) in
     * bindContentViewHolderWithPayloads, so only these exact instances trigger a partial rebind;
     * any other payload object is ignored.
     */
    public static final Object PAYLOAD_PROCESSING = new Object();
    public static final Object PAYLOAD_STATE = new Object();
    public static final Object PAYLOAD_SELECTION = new Object();
    /**
     * Read by every bind method for strings, colors, drawables and Glide requests, so it must be
     * non-null before the first row binds.
     */
    public Context context;
    /**
     * Content rows in display order; content positions index this list directly. A null list gives
     * zero content rows and empty id lists, but getItemIds and the bind methods expect it to be
     * non-null.
     */
    public List<TaskHolder> items;
    /**
     * When true, statuses 4, 3 and 12 (plus 1, 2 and 5 in bindTaskState) get the accelerate
     * progress drawable, and status 4 also gets the accelerate icon and the gradient status text.
     */
    public boolean accelerateEnabled;
    /**
     * Copied into each DownloadViewHolder when it is created, so changing this field later doesn't
     * reach holders that already exist.
     */
    public DownloadingListFragment.ListHolder host;

    /**
     * Passes the ad placement settings to the base adapter unchanged.
     */
    public DownloadListAdapter2(String adScene, int firstAdPosition, int adInterval) {
        super(adScene, firstAdPosition, adInterval);
    }

    /**
     * In selection mode the more and pause/start buttons are hidden, the select icon is shown, and
     * a tap on a row toggles its selection instead of acting on the task.
     */
    public boolean selectionMode;

    /** Whether the list is in edit (selection) mode. */
    public final boolean getEditMode() {
        return selectionMode;
    }

    /**
     * Counts only task rows; ad rows are added by the base class. Logs the size on each call when
     * the list exists.
     */
    @Override
    public final int getContentCount() {
        if (this.items != null) {
            LOG4.debug("getDataCount " + this.items.size());
        }
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Every task row uses view type 1, which createContentViewHolder is the only type to accept.
     */
    @Override
    public final int getContentItemViewType(int contentPosition) {
        return 1;
    }

    /**
     * Full bind: progress first, then status and buttons, then selection, then the static parts of
     * the row. The selectionMode block at the end runs last, so it wins over the earlier
     * moreButton visibility.
     */
    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int contentPosition) {
        LOG4.debug("onBindDataViewHolder");
        DownloadViewHolder holder2 = ((DownloadViewHolder) holder);
        Context context = this.context;
        LOG4.debug("bindDownloadingItem");
        bindDownloadingItem(contentPosition, holder2);
        ImageView pauseOrStartButton = holder2.pauseOrStartButton;
        View playOnlineLayout = holder2.playOnlineLayout;
        ImageView moreButton = holder2.moreButton;
        TextView qualityText = holder2.qualityText;
        TextView titleWithoutAuthorText = holder2.titleWithoutAuthorText;
        TextView titleText = holder2.titleText;
        TextView authorNameText = holder2.authorNameText;
        View authorAvatarContainer = holder2.authorAvatarContainer;
        TextView durationText = holder2.durationText;
        bindTaskState(contentPosition, holder2);
        updateSelectionState(contentPosition, holder2);
        DownloadingTaskData task = items.get(contentPosition).task;
        // The text of tempFilePath is what appears in the duration label below.
        String quality = task.tempFilePath;
        // The play-online area is visible only when the task reports local data; its click handler
        // checks this visibility again.
        if (task.hasLocalData()) {
            playOnlineLayout.setVisibility(View.VISIBLE);
        } else {
            playOnlineLayout.setVisibility(View.GONE);
        }

        final String thumbnailUrl;
        final RemoteThumbnailModel downloadSource;

        final int imagePlaceHolderResId;

        // Duration label: tempFilePath text if present, else the GIF label when localFilePath is a
        // GIF, otherwise hidden.
        if (!TextUtils.isEmpty(quality)) {
            durationText.setText(quality);
            durationText.setVisibility(View.VISIBLE);
        } else if (DownloadOptionsCheck.isGif(task.localFilePath)) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(R.string.gif);
        } else {
            durationText.setVisibility(View.GONE);
        }
        // The duration container is hidden whenever there is no local data, even if a duration
        // text was set above.
        if (!task.hasLocalData()) {
            holder2.durationContainer.setVisibility(View.GONE);
        } else {
            holder2.durationContainer.setVisibility(View.VISIBLE);
        }
        // An empty userAgent selects the title-only layout; otherwise userAgent is shown as the
        // author name next to a separate title view.
        if (TextUtils.isEmpty(task.userAgent)) {
            authorAvatarContainer.setVisibility(View.GONE);
            authorNameText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            titleWithoutAuthorText.setVisibility(View.VISIBLE);
            titleWithoutAuthorText.setText(task.title);
        } else {
            titleWithoutAuthorText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            authorNameText.setVisibility(View.VISIBLE);
            authorNameText.setText(task.userAgent);
            titleText.setText(task.title);

            // The avatar is loaded from task.tag with a default author drawable as placeholder;
            // without a tag the avatar area stays hidden.
            if (!TextUtils.isEmpty(task.tag)) {
                authorAvatarContainer.setVisibility(View.VISIBLE);
                Glide.with(context).load(task.tag).placeholder(R.drawable.ic_vector_default_author).into(holder2.authorAvatar);
            } else {
                authorAvatarContainer.setVisibility(View.GONE);
            }
        }
        // A positive downloadedSegments shows as a quality badge, for example 720 becomes "720P";
        // zero or negative hides it.
        if (task.downloadedSegments > 0) {
            qualityText.setVisibility(View.VISIBLE);
            qualityText.setText(task.downloadedSegments + "P");
        } else {
            qualityText.setVisibility(View.GONE);
        }
        // The visibility set here is replaced by the selectionMode block at the end of this
        // method.
        moreButton.setVisibility(TextUtils.isEmpty(task.mimeType) ? View.GONE : View.VISIBLE);
        ImageView thumbnailView = holder2.thumbnailView;
        // Thumbnail source precedence: resourceUrl first, then url for image files, then a
        // RemoteThumbnailModel for tasks with local data and a url. Otherwise no image request is made.
        if (!TextUtils.isEmpty(task.resourceUrl)) {
            thumbnailUrl = task.resourceUrl;
            downloadSource = null;
        } else if (DownloadOptionsCheck.isImage(task.localFilePath) && !TextUtils.isEmpty(task.url)) {
            thumbnailUrl = task.url;
            downloadSource = null;
        } else if (task.hasLocalData() && !TextUtils.isEmpty(task.url)) {
            thumbnailUrl = null;
            downloadSource = new RemoteThumbnailModel(task.url, task.albumName, task.cookies, task.isAutoRetry);
        } else {
            thumbnailUrl = null;
            downloadSource = null;
        }

        // Local file urls are loaded as files, except bundled assets
        File localFile = null;
        if (thumbnailUrl != null) {
            if (thumbnailUrl.startsWith("file://") && !thumbnailUrl.startsWith("file:///android_asset/")) {
                final String filePath = Uri.decode(thumbnailUrl.substring(7));
                localFile = new File(filePath);
            }
        }
        // Placeholder and error image: video placeholder when localFilePath is a video, picture
        // placeholder for everything else, including a null path.
        if (task.localFilePath != null && DownloadOptionsCheck.isVideo(task.localFilePath)) {
            imagePlaceHolderResId = R.drawable.ic_default_video;
        } else {
            imagePlaceHolderResId = R.drawable.ic_default_picture;
        }

        // Only one source is loaded, in the order local file, then URL string, then
        // RemoteThumbnailModel.
        RequestBuilder<?> requestBuilder = null;
        if (localFile != null) {
            requestBuilder = Glide.with(context).load(localFile);
        } else if (thumbnailUrl != null) {
            requestBuilder = Glide.with(context).load(thumbnailUrl);
        } else if (downloadSource != null) {
            requestBuilder = Glide.with(context).load(downloadSource);
        }

        if (requestBuilder != null) {
            // The same drawable serves as placeholder and error image, and LOW priority lets other
            // Glide requests run first.
            requestBuilder.placeholder(imagePlaceHolderResId).error(imagePlaceHolderResId).priority(Priority.LOW).into(thumbnailView);
        } else {
            // Clearing cancels any Glide request still bound to this recycled view, so an older
            // row's image can't arrive after the default drawable is set.
            final RequestManager requestManager = Glide.with(context);
            requestManager.clear(thumbnailView);

            final String url = task.url;
            if (url != null) {
                // The file name is derived from the URL and sanitized only to obtain its
                // extension, which picks a default icon together with localFilePath; with no icon
                // found the unknown-file drawable is used.
                final String sanitizeFileName = FileUtils2.sanitizeFileName(FileUtils2.toFileName(url));
                final Drawable customThumbnailButton = ThumbnailHelper.getDefaultThumbnail(context, FileUtils2.getExtension(sanitizeFileName), task.localFilePath);
                if (customThumbnailButton != null) {
                    thumbnailView.setImageDrawable(customThumbnailButton);
                } else {
                    thumbnailView.setImageResource(R.drawable.ic_default_unknown);
                }
            } else {
                thumbnailView.setImageResource(R.drawable.ic_default_unknown);
            }
        }
        // Runs last so that selection mode always hides the more and pause/start buttons, whatever
        // was decided above.
        if (selectionMode) {
            moreButton.setVisibility(View.GONE);
            pauseOrStartButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            pauseOrStartButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Partial rebind entry; payloads come from DiffCallback or from notifyItemChanged calls in the
     * view holder.
     */
    @Override
    public final void bindContentViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder holder, int contentPosition, List<Object> payloads) {
        LOG4.debug("onBindDataViewHolder with payloads");
        // An empty payload list means the row needs a full bind.
        if (payloads.isEmpty()) {
            bindContentViewHolder(holder, contentPosition);
        } else {
            // Several payloads can arrive together when updates are merged; each is applied in
            // list order.
            for (Object payload : payloads) {
                if (payload == PAYLOAD_PROGRESS) {
                    DownloadViewHolder castedHolder = (DownloadViewHolder) holder;
                    bindDownloadingItem(contentPosition, castedHolder);
                } else if (payload == PAYLOAD_PROCESSING) {
                    DownloadViewHolder castedHolder = (DownloadViewHolder) holder;
                    DownloadingTaskData task = items.get(contentPosition).task;
                    int status = task.schemaVersion;
                    long progress = task.lastModified;
                    updateAccelerateGradient(status, castedHolder);
                    if (status == 12) {
                        castedHolder.statusText.setText(context.getString(R.string.on_processing_with_value, (int) progress));
                    }
                } else if (payload == PAYLOAD_STATE) {
                    DownloadViewHolder castedHolder = (DownloadViewHolder) holder;
                    bindTaskState(contentPosition, castedHolder);
                } else if (payload == PAYLOAD_SELECTION) {
                    // Selection update only redraws the select icon.
                    DownloadViewHolder castedHolder = (DownloadViewHolder) holder;
                    updateSelectionState(contentPosition, castedHolder);
                }
            }
        }
    }

    /**
     * Inflates the ad container and sets margins of 16dp left and right, 4dp above and 8dp below.
     */
    @Override
    public final NativeAdRecyclerAdapter.NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_in_list, parent, false);
        final AdViewHolder holder = new AdViewHolder(v);

        final int horizontalPadding = DensityUtil.dpToPx(16.0F);
        final int top = DensityUtil.dpToPx(4.0F), bottom = DensityUtil.dpToPx(8.0F);
        ScreenUtils.setMargins(holder.adContainer, horizontalPadding, top, horizontalPadding, bottom);
        return holder;
    }

    /**
     * Accepts only view type 1; each new holder receives the adapter's current host.
     */
    @Override
    public final @NonNull NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading_list, parent, false);
            DownloadViewHolder holder = new DownloadViewHolder(v);
            holder.host = this.host;
            return holder;
        }
        // Any other view type is a programming error and throws with the type number in the
        // message.
        throw new IllegalArgumentException(StringFormat.format(viewType, "Unknown view type: "));
    }

    /**
     * Task ids in list order; an empty list when items is null.
     */
    @Override
    public final @NonNull ArrayList<Long> getSelectableIds() {
        final ArrayList<Long> ids = new ArrayList<>();
        if (this.items != null) {
            for (TaskHolder item : this.items) {
                ids.add(item.task.taskId);
            }
        }
        return ids;
    }

    /**
     * Returns -1 when there is no list; otherwise the task id at that content position.
     */
    @Override
    public final Long getSelectionIdentity(int itemPosition) {
        return this.items == null ? -1L : this.items.get(itemPosition).task.taskId;
    }

    /**
     * Shows the select icon only in selection mode, filled when the base class reports the task id
     * as selected.
     */
    public final void updateSelectionState(int contentPosition, @NonNull DownloadViewHolder holder2) {
        DownloadingTaskData task = items.get(contentPosition).task;
        if (selectionMode) {
            ImageView selectIcon = holder2.selectIcon;
            selectIcon.setVisibility(View.VISIBLE);
            if (isSelected(task.taskId)) {
                selectIcon.setImageResource(R.drawable.ic_vector_select_h);
            } else {
                selectIcon.setImageResource(R.drawable.ic_vector_select);
            }
        } else {
            holder2.selectIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the progress part of a row: size texts, percentage, progress bar and drawable, speed
     * and remaining-time labels.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindDownloadingItem(int contentPosition, @NonNull DownloadViewHolder holder) {
        final Context context = this.context;
        DownloadingTaskData task = items.get(contentPosition).task;

        final int status = task.schemaVersion;
        // Size info needs a status other than 13 and at least one downloaded byte.
        final boolean showSizeInfo = status != 13 && task.downloadedBytes > 0;

        final TextView downloadProgressText = holder.downloadProgressText;
        final TextView percentageText = holder.percentageText;
        final ProgressBar progressBar = holder.progressBar;
        final LottieAnimationView processingAnimation = holder.processingAnimation;

        downloadProgressText.setVisibility(showSizeInfo ? View.VISIBLE : View.GONE);
        percentageText.setVisibility(showSizeInfo ? View.VISIBLE : View.GONE);

        // The Lottie view is cleared on every bind outside statuses 3 and 12. bindTaskState sets an
        // animation again only for those statuses, so a recycled row in any other state shows none.
        if (status != 3 && status != 12) {
            processingAnimation.cancelAnimation();
            processingAnimation.setImageDrawable(null);
        }

        // lastUpdate drives both the bar and the percentage text; it is cast to int, so a value of
        // 37 sets the bar to 37 and the text to "37%".
        final long totalBytes = task.totalBytes;
        final long downloadedBytes = task.downloadedBytes;
        final long progress = task.lastUpdate;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress((int) (progress));

        // Only statuses 4, 3 and 12 keep the accelerate drawable here; every other status gets the
        // plain scale drawable on each progress rebind.
        if (accelerateEnabled && (status == 4 || status == 3 || status == 12)) {
            progressBar.setProgressDrawable(context.getDrawable(R.drawable.progress_for_accelerate));
        } else {
            progressBar.setProgressDrawable(context.getDrawable(R.drawable.progress_scale));
        }
        // Shows totalBytes and downloadedBytes joined by "/", with totalBytes first, each
        // formatted to one decimal place.
        if (showSizeInfo) {
            if (task.downloadedBytes > 0) {
                String progressText = TextJoiner.join(FormatUtils.formatFileSize(1, totalBytes), "/", FormatUtils.formatFileSize(1, downloadedBytes));
                downloadProgressText.setText(progressText);
            } else {
                downloadProgressText.setText("" + FormatUtils.formatFileSize(1, totalBytes));
            }
            percentageText.setText(String.format(LocaleProvider.getLocale(), "%d%%", (int) task.lastUpdate));
        }
        // For status 13 with downloaded bytes, only the downloaded size is shown and the
        // percentage stays hidden.
        if (!showSizeInfo) {
            if (task.downloadedBytes > 0) {
                downloadProgressText.setVisibility(View.VISIBLE);
                downloadProgressText.setText(FormatUtils.formatFileSize(1, task.downloadedBytes));
            }
        }
        updateAccelerateGradient(status, holder);

        // Statuses 3 and 12 keep their processing text; all others show startTime as a per-second
        // rate, e.g. a formatted size followed by "/S".
        if (status != 3 && status != 12) {
            holder.statusText.setText(FormatUtils.formatFileSize(2, task.startTime) + "/S");
        }
        // Remaining time is (downloadedBytes - totalBytes) / startTime when startTime and that
        // difference are positive, else 0; e.g. 5000 and 1000 bytes with startTime 1000 pass 4 to
        // formatClock.
        holder.leftTimeText.setText(FormatUtils.formatClock(task.startTime > 0 && (task.downloadedBytes - task.totalBytes) > 0 ? (task.downloadedBytes - task.totalBytes) / task.startTime : 0));
    }

    /**
     * Redraws everything tied to the task status: status text and color, pause/start icon,
     * processing animation, failure panel, feedback tips, progress drawable and remaining-time
     * visibility.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches", "UseCompatLoadingForDrawables"})
    public final void bindTaskState(int contentPosition, @NonNull DownloadViewHolder holder) {
        final Context context = this.context;
        DownloadingTaskData task = items.get(contentPosition).task;
        // The TaskHolder position drives the feedback tips (shown above 2) and the retry countdown
        // on the action button.
        int index = items.get(contentPosition).position;

        int status = task.schemaVersion;
        boolean showSizeInfo = status != 13 && task.downloadedBytes > 0;

        final View downloadProgressText = holder.downloadProgressText;
        final ProgressBar progressBar = holder.progressBar;
        final TextView tipsText = holder.tipsText;
        final View feedbackTipsLayout = holder.feedbackTipsLayout;
        final LottieAnimationView processingAnimation = holder.processingAnimation;
        final Button actionButton = holder.actionButton;
        final View failedContainer = holder.failedContainer;
        final ImageView pauseOrStartButton = holder.pauseOrStartButton;
        final TextView statusText = holder.statusText;

        downloadProgressText.setVisibility(showSizeInfo ? View.VISIBLE : View.GONE);
        // The failure panel is hidden first, so each status branch only has to show it when
        // needed.
        failedContainer.setVisibility(View.GONE);

        // Any running animation is dropped before the status branches; only statuses 3 and 12
        // start a new one.
        processingAnimation.cancelAnimation();
        processingAnimation.setImageDrawable(null);

        // Logs the state name and the startTime speed value on every state bind.
        LogHelper.appendAndLog(new StringBuilder("State: ").append(DownloadStateMapper.stateName(status)).append(", speed:  "), task.startTime, LOG4);
        updateAccelerateGradient(status, holder);

        // Status 10 draws the status text in the red tips color; all other statuses use the third
        // text color.
        if (status == 10) {
            statusText.setTextColor(context.getColor(R.color.tips_color_red));
        } else {
            statusText.setTextColor(context.getColor(R.color.text_common_color_third));
        }
        // Feedback tips appear when position is above 2, e.g. 3; the retry-limit branch below can
        // also turn them on.
        if (index > 2) {
            feedbackTipsLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackTipsLayout.setVisibility(View.GONE);
        }
        // Status 4 shows the speed and a pause icon; 1 and 2 show preparing and queued texts, also
        // with a pause icon.
        if (status == 4) {
            statusText.setText(FormatUtils.formatFileSize(2, task.startTime) + "/S");
            pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);
        } else if (status == 1 || status == 2) {
            if (status == 1)
                statusText.setText(R.string.preparing);
            if (status == 2)
                statusText.setText(R.string.inqueue);
            pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);

        } else if (status == 3 || status == 12) {
            if (status == 3)
                statusText.setText(R.string.on_processing);
            if (status == 12)
                statusText.setText(context.getString(R.string.on_processing_with_value, (int) task.lastModified));

            processingAnimation.setAnimation(R.raw.loading_white);
            processingAnimation.playAnimation();

            pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);
        } else if (status == 7) {
            statusText.setText(R.string.paused);
            pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);

        } else if (status == 5 || status == 6) {
            statusText.setText(status == 5 ? R.string.resuming : R.string.pausing);
            pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);

        } else if (status == 10 || status == 11) {
            pauseOrStartButton.setImageResource(R.drawable.ic_vector_restart);
            if (status == 10) {
                if (task.state == 1) {
                    statusText.setText(R.string.unstable_network);
                } else if (task.state == 5) {
                    statusText.setText(R.string.waiting_for_network);
                    failedContainer.setVisibility(View.GONE);
                } else if (task.state == 8) {
                    statusText.setText(R.string.waiting_for_wifi);
                    failedContainer.setVisibility(View.GONE);
                } else {
                    statusText.setText(R.string.error);
                }
            }
            if (status == 11) {
                if (task.state == 8) {
                    statusText.setText(R.string.waiting_for_wifi);
                } else {
                    statusText.setText(R.string.waiting_for_network);
                }
                failedContainer.setVisibility(View.GONE);
            }

            // Regardless of status 10 or 11, state 2 shows the failure panel with an open button,
            // and state 8 hides the panel with a start icon.
            if (task.state == 2) {
                failedContainer.setVisibility(View.VISIBLE);
                tipsText.setText(R.string.download_fail_tips_link_expire);
                actionButton.setText(R.string.open);
                actionButton.setVisibility(View.VISIBLE);
                pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);
            } else if (task.state == 8) {
                pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);
                failedContainer.setVisibility(View.GONE);
            } else {
                // A positive position shows the retry panel with a countdown, e.g. position 3
                // labels the button with the retry-countdown string for 3, and keeps the pause
                // icon.
                if (items.get(contentPosition).position > 0) {
                    failedContainer.setVisibility(View.VISIBLE);
                    tipsText.setText(R.string.download_fail_tips_retry);
                    int countDown = this.items.get(contentPosition).position;
                    actionButton.setText(countDown > 0 ? context.getString(R.string.retry_with_count_down_number, countDown) : context.getString(R.string.retry));
                    actionButton.setVisibility(View.VISIBLE);
                    pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);
                } else {
                    // With no countdown left, the TaskHolder's selected flag (not the adapter
                    // selection) shows the retry-limit message, hides the action button and forces
                    // the feedback tips on.
                    if (items.get(contentPosition).selected) {
                        failedContainer.setVisibility(View.VISIBLE);
                        tipsText.setText(R.string.download_task_retry_exceed_max_limit);
                        actionButton.setVisibility(View.GONE);
                        pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);
                        feedbackTipsLayout.setVisibility(View.VISIBLE);
                    } else {
                        failedContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
        // This set adds statuses 1, 2 and 5 to those in bindDownloadingItem, so a state bind can
        // show the accelerate drawable where a progress-only bind would not.
        if (accelerateEnabled && (status == 4 || status == 3
                || status == 12 || status == 2 || status == 1
                || status == 5)) {
            progressBar.setProgressDrawable(context.getDrawable(R.drawable.progress_for_accelerate));
        } else {
            progressBar.setProgressDrawable(context.getDrawable(R.drawable.progress_scale));
        }
        // The remaining-time label is visible only while status is 4.
        holder.leftTimeText.setVisibility((status == 4) ? View.VISIBLE : View.GONE);
    }

    /** The ids of the tasks that are downloading now. */
    public final long[] getDownloadingIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (items != null) {
            for (TaskHolder item : items) {
                if (DownloadStateMapper.isInProgressState(item.task.schemaVersion)) {
                    ids.add(item.task.taskId);
                }
            }
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * All task ids in list order; requires items to be non-null.
     */
    public final long[] getItemIds() {
        long[] keys = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            keys[i] = this.items.get(i).task.taskId;
        }
        return keys;
    }

    /**
     * With acceleration on and status 4, shows the accelerate icon and paints statusText with a
     * two-color gradient; otherwise hides the icon and removes the shader.
     */
    public final void updateAccelerateGradient(int status, DownloadViewHolder holder2) {
        final int[] colors = {context.getColor(R.color.accelerate_gradient_start), context.getColor(R.color.accelerate_gradient_end)};
        float[] pos = {0f, 1f};

        if (status == 4 && accelerateEnabled) {
            holder2.accelerateIcon.setVisibility(View.VISIBLE);
            final TextView tv = holder2.statusText;
            tv.setTextColor(colors[0]);
            // The gradient runs from x 0 to the width of the text present at this moment and from
            // y 0 to the text size; CLAMP repeats the end colors beyond that range.
            LinearGradient shader = new LinearGradient(0f, 0f, tv.getPaint().measureText(tv.getText().toString()), tv.getTextSize(), colors, pos, Shader.TileMode.CLAMP);
            tv.getPaint().setShader(shader);
            tv.invalidate();
        } else {
            holder2.accelerateIcon.setVisibility(View.GONE);
            final TextView tv = holder2.statusText;
            // Returns before touching the paint when the holder has no status view.
            if (tv == null) {
                return;
            }
            // Removing the shader matters because recycled rows keep the paint of their previous
            // bind.
            tv.getPaint().setShader(null);
            tv.invalidate();
        }
    }

    /**
     * Diff rules for task rows; the ad-aware base class maps ad rows around these content
     * comparisons, and the 6 is passed to it unchanged.
     */
    public static final class DiffCallback extends NativeAdRecyclerAdapter.AdAwareDiffCallback {
        public final List<TaskHolder> oldItems;
        public final List<TaskHolder> newItems;

        public DiffCallback(@NonNull List<TaskHolder> oldItems, @NonNull List<TaskHolder> newItems) {
            super(6);
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final int getOldContentCount() {
            return this.oldItems.size();
        }

        @Override
        public final int getNewContentCount() {
            return this.newItems.size();
        }

        /**
         * Rows match by task id, so a task that changes every field keeps its row and is updated
         * in place.
         */
        @Override
        public final boolean areContentItemsTheSame(int oldItemPosition, int newItemPosition) {
            LOG4.debug("areDataTheSame");
            return oldItems.get(oldItemPosition).task.taskId == newItems.get(newItemPosition).task.taskId;
        }

        /**
         * Contents are equal only when all listed task fields and the holder's position and
         * selected flag match; fields not listed here, such as url, tag, userAgent or mimeType,
         * don't count as changes.
         */
        @Override
        public final boolean areContentItemContentsTheSame(int oldItemPosition, int newItemPosition) {
            DownloadingTaskData oldData = oldItems.get(oldItemPosition).task;
            DownloadingTaskData newData = newItems.get(newItemPosition).task;

            return TextUtils.equals(oldData.title, newData.title)
                    && TextUtils.equals(oldData.tempFilePath, newData.tempFilePath)
                    && oldData.downloadedSegments == newData.downloadedSegments
                    && oldData.schemaVersion == newData.schemaVersion
                    && oldData.state == newData.state
                    && oldData.totalBytes == newData.totalBytes
                    && oldData.downloadedBytes == newData.downloadedBytes
                    && oldData.startTime == newData.startTime
                    && oldData.lastUpdate == newData.lastUpdate
                    && oldData.lastModified == newData.lastModified
                    && oldItems.get(oldItemPosition).position == newItems.get(newItemPosition).position
                    && oldItems.get(oldItemPosition).selected == newItems.get(newItemPosition).selected;
        }

        /**
         * Picks the narrowest redraw: progress when the fixed fields match and a byte count,
         * startTime or lastUpdate changed; processing when only lastModified moved among them;
         * state when only schemaVersion or position changed; null otherwise.
         */
        @Override
        public final Object getContentChangePayload(int oldItemPosition, int newItemPosition) {
            DownloadingTaskData oldData = oldItems.get(oldItemPosition).task;
            DownloadingTaskData newData = newItems.get(newItemPosition).task;

            if (TextUtils.equals(oldData.title, newData.title)
                    && TextUtils.equals(oldData.tempFilePath, newData.tempFilePath)
                    && oldData.downloadedSegments == newData.downloadedSegments
                    && oldData.schemaVersion == newData.schemaVersion
                    && oldData.state == newData.state
                    && (oldData.totalBytes != newData.totalBytes
                    || oldData.downloadedBytes != newData.downloadedBytes
                    || oldData.startTime != newData.startTime
                    || oldData.lastUpdate != newData.lastUpdate)) {
                // E.g. downloadedBytes 1000 to 2000 with the same status and state redraws only
                // the progress part.
                return PAYLOAD_PROGRESS;
            } else if (TextUtils.equals(oldData.title, newData.title)
                    && TextUtils.equals(oldData.tempFilePath, newData.tempFilePath)
                    && oldData.downloadedSegments == newData.downloadedSegments
                    && oldData.schemaVersion == newData.schemaVersion
                    && oldData.state == newData.state
                    && (oldData.totalBytes != newData.totalBytes
                    || oldData.downloadedBytes != newData.downloadedBytes
                    || oldData.lastModified != newData.lastModified)) {
                // Reached when the fixed fields match, startTime and lastUpdate are unchanged and
                // lastModified changed, e.g. 40 to 41 during processing.
                return PAYLOAD_PROCESSING;
            } else if (TextUtils.equals(oldData.title, newData.title)
                    && TextUtils.equals(oldData.tempFilePath, newData.tempFilePath)
                    && oldData.downloadedSegments == newData.downloadedSegments
                    && oldData.state == newData.state
                    && oldData.totalBytes == newData.totalBytes
                    && oldData.downloadedBytes == newData.downloadedBytes
                    && oldData.startTime == newData.startTime
                    && oldData.lastUpdate == newData.lastUpdate
                    && (oldData.schemaVersion != newData.schemaVersion
                    || oldItems.get(oldItemPosition).position != newItems.get(newItemPosition).position)) {
                // A status or position change with unchanged byte counts, startTime and lastUpdate
                // redraws only the state part.
                return PAYLOAD_STATE;
            }
            // No payload, so the row gets a full bind; this covers changes to title, tempFilePath,
            // segments, state, the selected flag, or mixed changes.
            return null;
        }
    }

    /**
     * Holds the views of one task row and handles its clicks; as an inner class it reads items,
     * selectionMode and the selection methods of the enclosing adapter.
     */
    public final class DownloadViewHolder extends NativeAdRecyclerAdapter.ContentViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final View rootView;
        public final RCRelativeLayout thumbnailContainer;
        public final ImageView moreButton;
        public final ImageView thumbnailView;
        public final RelativeLayout durationContainer;
        public final TextView durationText;
        public final LinearLayout playOnlineLayout;
        public final TextView qualityText;
        public final TextView titleWithoutAuthorText;
        public final TextView titleText;
        public final TextView authorNameText;
        public final RCRelativeLayout authorAvatarContainer;
        public final ImageView authorAvatar;
        public final TextView downloadProgressText;
        public final TextView percentageText;
        public final ProgressBar progressBar;
        public final ImageView pauseOrStartButton;
        public final LottieAnimationView processingAnimation;
        public final TextView statusText;
        public final TextView leftTimeText;
        public final ImageView accelerateIcon;
        public final ImageView selectIcon;
        public final LinearLayout feedbackTipsLayout;
        public final RelativeLayout failedContainer;
        public final TextView tipsText;
        public final Button actionButton;

        /**
         * Set from the adapter at creation; all host-dependent clicks do nothing while it is null.
         */
        public DownloadingListFragment.ListHolder host;

        /**
         * Toggles the adapter selection for the task at this position and redraws only the select
         * icon; if select returns false nothing is redrawn.
         */
        public final void retryTask(int taskPosition) {
            DownloadListAdapter2 adapter = DownloadListAdapter2.this;
            DownloadingTaskData task = adapter.items.get(taskPosition).task;
            if (!adapter.isSelected(task.taskId)) {
                boolean selectResult = adapter.select(taskPosition);
                if (selectResult) {
                    adapter.notifyItemChanged(this.getBindingAdapterPosition(), PAYLOAD_SELECTION);
                }
            } else {
                adapter.deselect(taskPosition);
                adapter.notifyItemChanged(this.getBindingAdapterPosition(), PAYLOAD_SELECTION);
            }
        }

        /**
         * Looks up every child view once and registers this holder as the single click listener
         * for all interactive views.
         */
        public DownloadViewHolder(View v) {
            super(v);

            this.rootView = v;
            this.thumbnailView = v.findViewById(R.id.img_thumbnail);
            this.thumbnailContainer = v.findViewById(R.id.rl_thumbnail);
            this.durationContainer = v.findViewById(R.id.rl_duration);
            this.durationText = v.findViewById(R.id.tv_duration);
            this.playOnlineLayout = v.findViewById(R.id.ll_play_online);
            this.titleText = v.findViewById(R.id.tv_title);
            this.titleWithoutAuthorText = v.findViewById(R.id.tv_title_without_author);
            this.qualityText = v.findViewById(R.id.tv_quality);
            this.progressBar = v.findViewById(R.id.pb_download_progress);
            this.downloadProgressText = v.findViewById(R.id.tv_download_progress);
            this.percentageText = v.findViewById(R.id.tv_percentage);
            this.leftTimeText = v.findViewById(R.id.tv_left_time);
            this.statusText = v.findViewById(R.id.tv_download_status);
            this.accelerateIcon = v.findViewById(R.id.iv_accelerate_speed);
            this.moreButton = v.findViewById(R.id.img_more);
            this.pauseOrStartButton = v.findViewById(R.id.img_pause_or_start);
            this.processingAnimation = v.findViewById(R.id.lav_processing);
            this.selectIcon = v.findViewById(R.id.img_select);
            this.failedContainer = v.findViewById(R.id.rl_download_always_failed);
            this.tipsText = v.findViewById(R.id.tv_tips);
            this.actionButton = v.findViewById(R.id.btn_action);
            this.authorAvatar = v.findViewById(R.id.img_author);
            this.authorNameText = v.findViewById(R.id.tv_author_name);
            this.authorAvatarContainer = v.findViewById(R.id.rl_img_author);
            this.feedbackTipsLayout = v.findViewById(R.id.ll_feedback_tips);

            // One listener serves every view; onClick tells them apart by reference.
            this.actionButton.setOnClickListener(this);
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
            this.moreButton.setOnClickListener(this);
            this.pauseOrStartButton.setOnClickListener(this);
            this.selectIcon.setOnClickListener(this);
            this.playOnlineLayout.setOnClickListener(this);
            this.thumbnailContainer.setOnClickListener(this);
            this.feedbackTipsLayout.setOnClickListener(this);
        }

        /**
         * Resolves the content position first, then dispatches on which view was tapped.
         */
        @Override
        public final void onClick(View v) {
            final int contentPosition = this.getContentPosition();
            // A negative content position, as for a row no longer bound, is logged and ignored.
            if (contentPosition < 0) {
                LOG4.debug("onClick, dataPosition is " + contentPosition + ", ignore");
                return;
            }
            DownloadingTaskData task;
            // In selection mode a tap on the row only toggles its selection.
            if (v == this.rootView) {
                if (selectionMode) {
                    retryTask(contentPosition);
                    return;
                }
                if (host != null) {
                    task = items.get(contentPosition).task;
                }
            } else if (v == this.moreButton) {
                if (host != null) {
                    task = items.get(contentPosition).task;
                    // The more button opens the task bottom sheet through the host fragment,
                    // tagged "BottomSheetMoreFragment".
                    DownloadingListFragment.DownloadingTaskDialogFragment sheet = new DownloadingListFragment.DownloadingTaskDialogFragment(0);
                    sheet.task = task;
                    host.fragment.showDialog(sheet, "BottomSheetMoreFragment");
                }
            } else if (v == this.pauseOrStartButton) {
                if (host != null) {
                    final DownloadingTaskData taskData = items.get(contentPosition).task;
                    // Pause/start hands the task to the presenter's onTaskUpdated, which decides
                    // the new state.
                    host.fragment.presenterHolder.get().onTaskUpdated(taskData);
                }
            } else if (v == this.selectIcon) {
                retryTask(contentPosition);
            } else if (v == this.actionButton) {
                if (host != null) {
                    task = items.get(contentPosition).task;
                    // For any state other than 2 the action button (labelled retry) resumes the
                    // task. For state 2 it pauses the task, opens task.mimeType in the browser and
                    // removes that URL from the pre-download controller, only when hosted in
                    // MainActivity.
                    if (task.state != 2) {
                        host.fragment.presenterHolder.get().resumeTasks(new long[]{task.taskId});
                    } else {
                        DownloadingListFragment downloadingListFragment = host.fragment;
                        FragmentActivity activity = downloadingListFragment.getActivity();
                        if (activity instanceof MainActivity) {
                            Analytics.getInstance().logEvent("click_open_expired_link", null);
                            downloadingListFragment.presenterHolder.get().pauseTasks(new long[]{task.taskId});
                            ((MainActivity) activity).openBrowserUrl(task.mimeType);
                            VideoPreDownloadController.Companion.getInstance().remove(task.mimeType);
                        }
                    }
                }
            } else if (v == this.thumbnailContainer) {
                // Tapping the thumbnail previews the task through the fragment's static
                // previewImage.
                if (host != null) {
                    task = items.get(contentPosition).task;
                    DownloadingListFragment.previewImage(host.fragment, task);
                }
            } else if (v == this.playOnlineLayout) {
                // The play-online tap is honored only while that area is visible, which
                // bindContentViewHolder ties to hasLocalData.
                if (this.playOnlineLayout.getVisibility() == View.VISIBLE) {
                    if (host != null) {
                        task = items.get(contentPosition).task;
                        DownloadingListFragment.previewImage(host.fragment, task);
                    }
                }
            } else if (v == this.feedbackTipsLayout) {
                if (host != null) {
                    final DownloadingListFragment fragment = host.fragment;
                    task = items.get(contentPosition).task;
                    // 弹出 反馈
                    String webUrl = task.mimeType;
                    // Without a page URL in mimeType or a video URL, the tap does nothing: no
                    // event is logged and no feedback screen opens.
                    if (TextUtils.isEmpty(webUrl))
                        return;
                    // The host value comes from getHost2 on the page URL and is sent both to
                    // analytics and into the feedback text.
                    String tempAddress = FormatUtils.getHost2(webUrl);
                    String videoUrl = task.url;
                    if (TextUtils.isEmpty(videoUrl))
                        return;
                    int errorCode = task.state;

                    Analytics analytics = Analytics.getInstance();
                    HashMap params = com.apm.insight.e.a.c_2.b("web_url", webUrl, "web_url_host", tempAddress);
                    params.put("video_url", videoUrl);
                    // The task's state is sent as the error code, as a string.
                    params.put("error_code", String.valueOf(errorCode));
                    analytics.logEvent("download_video_failed_v3", params);

                    // The feedback text lists webUrl, host and videoUrl on separate lines, and
                    // ErrorFormatter adds the error code after an "errorCode:" label.
                    StringBuilder output = new StringBuilder();
                    output.append("webUrl:").append(webUrl);
                    StringAppender.appendAll(output, "\nhost:", tempAddress, "\nvideoUrl:", videoUrl);

                    String message0 = ErrorFormatter.format(errorCode, "\nerrorCode:", output);
                    FragmentActivity activity = fragment.requireActivity();
                    // Opens the feedback screen with the single topic "Download Issue" and the
                    // text built above.
                    FeedbackParam feedback = new FeedbackParam();
                    feedback.topics = new String[]{"Download Issue"};
                    feedback.content = message0;
                    FeedbackActivity.launch(activity, feedback);
                }
            }
        }

        /**
         * Long press turns on edit mode in the host fragment and selects the row; it consumes the
         * event only when a host exists and select succeeds.
         */
        @Override
        public final boolean onLongClick(View v) {
            boolean longClicked = false;
            final int taskPosition = this.getContentPosition();
            if (taskPosition < 0) {
                LOG4.debug("onClick, data position is " + taskPosition + ", ignore");
                return false;
            }
            if (host != null) {
                final DownloadingTaskData taskData = items.get(taskPosition).task;
                host.fragment.setEditMode(true);
                longClicked = true;
                Analytics.getInstance().logEvent("long_press_downloading_item", null);
            }
            // Selection is attempted even without a host, but the method then returns false.
            boolean selectResult = select(taskPosition);
            if (selectResult) {
                DownloadListAdapter2.this.notifyItemChanged(this.getBindingAdapterPosition(), PAYLOAD_SELECTION);
                return longClicked;
            } else {
                return false;
            }
        }
    }

    /**
     * Ad row holder whose template uses the padded native ad layout and its padded placeholder
     * layout.
     */
    public static final class AdViewHolder extends NativeAdRecyclerAdapter.NativeAdViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }

        @NonNull
        @Override
        public final AdLayoutConfig createAdTemplate() {
            return new AdLayoutConfig(R.layout.view_ads_native_6_with_padding, R.layout.view_ads_native_6_placeholder_with_padding);
        }
    }
}
