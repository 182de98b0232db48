/*
 * Dialog fragment where the user picks videos or images found for a referrer URL and hands them on
 * for download. onCreateView reads the arguments and builds the video and image adapters, the ad
 * slot and the select bar that matches displayMode. onViewCreated then registers for event bus
 * updates, and these ask the presenter to reload data. The presenter answers through the
 * HistoryView methods: showHistoryItems fills the video list with default selections, and
 * onHistoryItemClicked appends one image and re-sorts. onHistoryLoading puts a one-time disclaimer
 * before startDownload, and showHistoryEmpty ends with rate, ad or accelerate prompts before
 * dismissing.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.accelerate.AccelerateTrialManager;
import ads.AdManager;
import analytics.Analytics;
import ads.events.PlayerViewCallbacks;
import app.config.RemoteConfig;
import app.controller.AppSettings;
import app.controller.ProviderEventRegistry;
import app.dispatch2.CallbackAdapter;
import app.dispatch2.CallbackDispatcher;
import app.dispatch2.SelectionListener;
import app.download.ImagePreDownloadController;
import app.download.VideoPreDownloadController;
import app.download.task2.TaskInfo;
import app.download.view.HistoryView;
import app.download.view.ParseResultView;
import app.floating.FloatingActionClickHandler;
import app.floating.FloatingBackwardClickHandler;
import app.consent.ConsentHelper;
import license.refresh.LicenseManager;
import app.listener.ActionClickListener4;
import app.listener.UpgradeClickListener;
import app.ui.widget.ToggleClickListener;
import app.album.AlbumItem;
import app.media.DownloadSortType;
import app.module.AppContext;
import app.module.Logger;
import app.mvp.PresenterDialogFragment;
import app.mvp.PresenterHolder;
import app.power.BatteryOptimizations;
import app.prefs.PreferenceStore;
import app.presenter.PresenterBinding;
import app.runnable.UrlUpdateRunnable;
import tracking.AnalyticsTracker;
import app.selection.ItemTouchListener;
import app.ui2.DownloadImageAdapter;
import app.ui2.VideoSelectAdapter;
import app.ui.widget.FilterOptionsView;
import app.ui.widget.SelectableItemLayout;
import app.util2.DensityUtil;
import app.util2.DownloadOptionsCheck;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.aa_2;
import com.applovin.impl.r9_2;
import com.google.android.material.button.MaterialButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.BatteryPermissionActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import social.media.downloader.video.picture.saver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Presenter calls go through presenterHolder.getPresenter(). showHistoryItems casts the groups it
 * receives to ImageAndVideoDownloadSelectPresenter.SelectedItemBatch and their items to
 * SelectedItem, so the presenter must deliver those types.
 */
@PresenterBinding(ImageAndVideoDownloadSelectPresenter.class)
public class ImageVideoSelectDialogFragment extends PresenterDialogFragment<ParseResultView> implements HistoryView {

    public static final Logger LOG = Logger.forClass(ImageVideoSelectDialogFragment.class);
    public TextView adTagView;
    public LinearLayout adContainer;
    public AdManager.AdLoader2 adLoader;
    /**
     * Set by showAdBeforeDownload while a rewarded ad is being prepared. onDestroy cancels it and
     * clears the reference so it cannot run after destruction.
     */
    public HdAdCountdownTimer loadingTimer;
    /**
     * Created and started in onViewCreated, handed to the presenter by showAdBeforeDownload and
     * released in onDestroy. onDestroy therefore expects onViewCreated to have run.
     */
    public ConsentHelper progressHelper;
    /**
     * Set in onCreateView. Guide mode forces free mode on and pro mode off; otherwise both flags
     * come from remote config. They pick the video adapter's SelectMode, and refreshButtonState
     * checks them after the pro license.
     */
    public boolean isProModeEnabled;
    public boolean isFreeModeEnabled;
    public ItemTouchListener touchListener;
    public ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Set only by onCancel. onDismiss then adds is_cancelled to the result it sends under
     * request_key_end.
     */
    public boolean feedbackShown;
    /**
     * Converted from the app_type argument in onCreateView and passed to the presenter in
     * startDownload.
     */
    public int appType;
    public String referrerUrl;
    /**
     * Read from the top_margin argument; getTopMarginPx truncates it to an int.
     */
    public float topMargin;
    /**
     * 0 shows videos in a linear list under the video select bar. 1 and 2 show images in a
     * three-column grid under the image select bar. Mode 2 also switches the bar to mixed display
     * and ignores every event bus update.
     */
    public int displayMode;
    public boolean isGuideMode;
    public View divider;
    public FrameLayout layout;
    public View upgradeButton;
    public MaterialButton downloadButton;
    public ThinkRecyclerView mediaRecyclerView;
    public SelectableItemLayout videoSelectBar;
    public FilterOptionsView imageSelectBar;
    public RelativeLayout downloadTipsLayout;
    public VideoSelectAdapter videoAdapter;
    public DownloadImageAdapter imageAdapter;
    public boolean isShortLink;
    /**
     * FirstGroupFirstItem when opened from the web browser, AllGroupFirstItem otherwise.
     * showHistoryItems uses it to choose default video selections.
     */
    public VideoSelectAdapter.SortMode sortMode;
    /**
     * Number of entries in the video adapter's selection, set by showHistoryItems.
     * refreshButtonState reads it when displayMode is 0.
     */
    public int selectedImageCount;
    /**
     * Number of selected images, recomputed by refreshSelectBars. refreshButtonState reads it
     * outside display mode 0.
     */
    public int selectedCount;
    public boolean selectAllVideos = false;
    public boolean selectAllImages = false;
    public boolean fromWebBrowser = false;
    /**
     * Starts at 1 and is pushed to the image bar in onViewCreated. sortItems treats 0 as one sort
     * order and every other value as the other.
     */
    public int sortType = 1;
    /**
     * Starts at 10. It is pushed to the image bar in onViewCreated and passed to the presenter
     * with each image URL update.
     */
    public int sizeFilter = 10;
    /**
     * Registered into pickerLauncher by onViewCreated. It launches the Intent it is given and
     * yields the result Intent only on success.
     */
    public final SelectResultContract pickerContract = new SelectResultContract();
    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final ActivityResultLauncher<Intent> downloadResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new com.unity3d.services.core.webview.a_2(this, 2));
    /**
     * Posted once to a main-thread Handler in onViewCreated, so it runs after the current message,
     * once view creation has returned.
     */
    public final r9_2 deferredShow = new r9_2(this, 3);
    /**
     * Comparators for sortItems, which picks one by DownloadSortType ordinal. defaultComparator
     * covers every ordinal it does not match.
     */
    public final AreaDescComparator sizeComparatorAsc = new AreaDescComparator();
    public final SortComparator downloadedTimeComparator = new SortComparator(0);
    public final AreaDescComparator sizeComparatorDesc = new AreaDescComparator();
    public final SortComparator sortComparator = new SortComparator(0);
    public final DateDescComparator defaultComparator = new DateDescComparator();

    /**
     * Finishes a started download in up to three steps. Outside guide mode it may open the
     * battery-permission screen and shows a downloading toast. It then checks whether a selected
     * video is large enough to offer acceleration. Finally it shows the rate dialog, an
     * interstitial or the accelerate reminder. Every path past the attachment check ends in
     * dismissal.
     */
    @Override
    public final void showHistoryEmpty() {
        if (getActivity() == null) {
            return;
        }
        boolean ignoreBatteryOptimizations = BatteryOptimizations.isBatteryOptimizationIgnored(requireContext());
        Context context = requireContext();
        PreferenceStore prefs = AppSettings.prefs;
        boolean accelerateEnable = false;
        boolean hasAutoShownBatteryPermissionPrompt = prefs.getBoolean(context, "has_auto_shown_battery_permission_prompt", false);
        // The battery screen opens only outside guide mode, while
        // has_auto_shown_battery_permission_prompt is still false and the app is not exempt from
        // battery optimizations. This method never sets that flag.
        if (!this.isGuideMode && !hasAutoShownBatteryPermissionPrompt && !ignoreBatteryOptimizations) {
            Intent intent = new Intent(requireContext(), BatteryPermissionActivity.class);
            getActivity().startActivity(intent);
            // Passing 0 for both animations makes the new screen appear without a transition.
            getActivity().overridePendingTransition(0, 0);
        }
        if (!this.isGuideMode) {
            Toast.makeText(AppContext.context, R.string.downloading, Toast.LENGTH_SHORT).show();
        }
        VideoSelectAdapter alert = this.videoAdapter;
        if (alert != null) {
            SparseArray<TaskInfo> selectedVideos = alert.selectedItems;
            // Checked only for non-pro users with acceleration enabled and no active free trial.
            // The loop stops at the first selected task whose downloadedBytes exceed 104857600
            // (100 × 1024 × 1024). So a 150 MB selection sets accelerateEnable, and a 90 MB one
            // leaves it false.
            if (ProviderEventRegistry.isAccelerateEnabled() && !LicenseManager.getInstance().isPro()
                    && !AccelerateTrialManager.getInstance().freeTrialState.isActive() && selectedVideos != null) {
                // Offer acceleration when any selected video is larger than 100 MB
                for (int i = 0; i < selectedVideos.size(); i++) {
                    TaskInfo taskInfo = selectedVideos.valueAt(i);
                    if (taskInfo != null && taskInfo.downloadedBytes > 104857600L) {
                        accelerateEnable = true;
                        break;
                    }
                }
            }
        }
        boolean shouldRate = RateStartsActivity.shouldShowRateDialog(getContext());
        // Guide mode skips the rate, ad and accelerate prompts entirely.
        if (this.isGuideMode) {
            dismissAllowingStateLoss();
            return;
        }
        boolean isAutoSelectAllVideos = this.selectAllVideos;
        // Free users without auto select-all get the rate dialog when due; otherwise they get an
        // interstitial whose AdCloseCallback opens the accelerate reminder if accelerateEnable is
        // set. Pro users and select-all sessions get the rate dialog when due; otherwise the
        // reminder opens directly only if select-all is on and acceleration applies.
        // accelerateEnable is always false for pro users, so they never reach the reminder.
        if (!LicenseManager.getInstance().isPro() && !isAutoSelectAllVideos) {
            if (shouldRate) {
                RateStartsActivity.showRateDialogIfNeeded(getContext());
            } else {
                FragmentActivity activity = requireActivity();
                AdManager.getInstance().showInterstitialAd(requireActivity(), "I_Download", new AdCloseCallback(accelerateEnable, activity));
            }
        } else if (shouldRate) {
            RateStartsActivity.showRateDialogIfNeeded(getContext());
        } else if (isAutoSelectAllVideos && accelerateEnable) {
            AccelerateRemindActivity.launch(getContext());
        }
        // Dismissal allows state loss, so it does not throw if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * Marks image loading finished and hides the animation. reloadHistory checks loadingFinished,
     * so later reloads keep the animation hidden.
     */
    @Override
    public final void onHistoryCleared() {
        if (imageSelectBar != null && imageSelectBar.loadingView != null) {
            imageSelectBar.loadingFinished = true;
            imageSelectBar.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the video groups and rebuilds the selection, which maps each group index to one
     * TaskInfo. With restoreSelection, items whose URL was selected before are selected again.
     * Without it, and for restored groups with no match, the first item is chosen unless sortMode
     * is None. Example with three non-empty groups and AllGroupFirstItem: keys 0, 1 and 2 are set,
     * 3 of 3, select-all checked. With FirstGroupFirstItem only key 0 is set, 1 of 3, unchecked.
     * Ignored outside display mode 0.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void showHistoryItems(ArrayList groups) {
        LOG.log("showData");
        if (groups == null || displayMode != 0) {
            return;
        }
        VideoSelectAdapter alert = this.videoAdapter;
        VideoSelectAdapter.SortMode mode = sortMode;
        SparseArray<TaskInfo> selectedItems = alert.selectedItems;
        ArrayList currentGroups = alert.groups;
        currentGroups.clear();
        currentGroups.addAll(groups);
        // Held before the field is replaced, so the restore loop can match URLs against the
        // previous selection.
        HashSet previousSelectedUrls = alert.selectedUrls;

        // Assigned a new set rather than cleared, because clearing would also empty
        // previousSelectedUrls, which is the same object.
        alert.selectedUrls = new HashSet<>();

        // Keys are group indexes, so clearing stops keys from an earlier, longer group list from
        // surviving.
        selectedItems.clear();
        if (alert.restoreSelection) {
            for (int groupIndex = 0; groupIndex < currentGroups.size(); groupIndex++) {
                ArrayList batch = ((ImageAndVideoDownloadSelectPresenter.SelectedItemBatch) currentGroups.get(groupIndex)).items;
                if (batch.size() > 0) {
                    for (Object element : batch) {
                        ImageAndVideoDownloadSelectPresenter.SelectedItem item = (ImageAndVideoDownloadSelectPresenter.SelectedItem) element;
                        if (item != null) {
                            TaskInfo task = item.taskData;
                            String url = task.url;
                            // put keys by group index. If several items of one group were selected
                            // before, the last one in list order stays selected, while all of
                            // their URLs still go into selectedUrls.
                            if (url != null && previousSelectedUrls.contains(url)) {
                                selectedItems.put(groupIndex, task);
                                alert.selectedUrls.add(url);
                            }
                        }
                    }
                    if (selectedItems.get(groupIndex) == null && mode != VideoSelectAdapter.SortMode.None) {
                        // Select the first item of the group if none of its items was selected before
                        selectedItems.put(groupIndex, ((ImageAndVideoDownloadSelectPresenter.SelectedItem) batch.get(0)).taskData);
                        if (((ImageAndVideoDownloadSelectPresenter.SelectedItem) batch.get(0)).taskData.url != null) {
                            alert.selectedUrls.add(((ImageAndVideoDownloadSelectPresenter.SelectedItem) batch.get(0)).taskData.url);
                        }
                    }
                    // FirstGroupFirstItem stops after the first non-empty group, so later groups
                    // get neither restored nor default selections.
                    if (mode == VideoSelectAdapter.SortMode.FirstGroupFirstItem) break;

                }
            }
        } else if (mode != VideoSelectAdapter.SortMode.None) {
            for (int groupIndex = 0; groupIndex < currentGroups.size(); groupIndex++) {
                ArrayList batch = ((ImageAndVideoDownloadSelectPresenter.SelectedItemBatch) currentGroups.get(groupIndex)).items;
                if (batch.size() > 0) {
                    // Select the first item of the group
                    selectedItems.put(groupIndex, ((ImageAndVideoDownloadSelectPresenter.SelectedItem) batch.get(0)).taskData);
                    if (((ImageAndVideoDownloadSelectPresenter.SelectedItem) batch.get(0)).taskData.url != null) {
                        alert.selectedUrls.add(((ImageAndVideoDownloadSelectPresenter.SelectedItem) batch.get(0)).taskData.url);
                    }
                    if (mode == VideoSelectAdapter.SortMode.FirstGroupFirstItem) break;
                }
            }
        }
        videoAdapter.notifyDataSetChanged();
        // There is at most one selection per group, so this never exceeds the group count.
        selectedImageCount = videoAdapter.selectedItems.size();

        if (videoSelectBar != null) {
            videoSelectBar.updateSelectedCount(selectedImageCount, groups.size());
            videoSelectBar.setAllCheckBoxStates(selectedImageCount == groups.size());
        }

        // new Handler() binds to the calling thread's looper; the follow-up runs 200 ms later.
        new Handler().postDelayed(new com.applovin.impl.communicator.b_2(this, 7), 200L);
    }

    /**
     * Records that a task has started. Outside guide mode, until the web-browser disclaimer has
     * been accepted, it shows DownloadDisclaimerDialogFragment instead of downloading. That
     * dialog's positive button records acceptance and calls startDownload when this fragment is
     * its parent. Otherwise startDownload runs at once.
     */
    @Override
    public final void onHistoryLoading() {
        Context context = requireContext();
        PreferenceStore prefs = AppSettings.prefs;
        prefs.putBoolean(context, "has_task_started", true);
        if (!this.isGuideMode && !prefs.getBoolean(getContext(), "has_accept_web_browser_disclaim", false)) {
            Context dialogContext = getContext();
            DownloadDisclaimerDialogFragment disclaimerDialog = new DownloadDisclaimerDialogFragment();
            disclaimerDialog.setArguments(BottomTipsDialogFragment.createArguments(
                    dialogContext.getString(R.string.attention),
                    dialogContext.getString(R.string.web_browser_download_disclaimer),
                    dialogContext.getString(social.media.downloader.video.picture.saver.R.string.cancel),
                    dialogContext.getString(social.media.downloader.video.picture.saver.R.string.accept)));
            disclaimerDialog.showSafely(this, "DownloadDisclaimerDialogFragment");
            return;
        }
        startDownload();
    }

    /**
     * Adds one image. It copies TaskInfo fields into a new AlbumItem, keeps the task as payload,
     * sorts the whole list and refreshes the bars. Ignored in display mode 0 or after
     * onDestroyView has cleared imageAdapter.
     */
    @Override
    public final void onHistoryItemClicked(TaskInfo taskInfo) {
        DownloadImageAdapter adapter = imageAdapter;
        if (adapter == null || displayMode == 0) return;
        AlbumItem selectionEntry = new AlbumItem();
        // New entries copy the current select-all state into their selected flag.
        selectionEntry.selected = this.selectAllImages;
        selectionEntry.path = taskInfo.mimeType;
        selectionEntry.width = taskInfo.speed;
        selectionEntry.height = taskInfo.retryCount;
        // The display name is the last path segment of the value in mimeType, which also serves as
        // the path.
        selectionEntry.name = new File(taskInfo.mimeType).getName();
        selectionEntry.timestamp = taskInfo.createdTime;

        // Type is 4 when the task has no cookie value. Otherwise DownloadOptionsCheck classifies
        // the cookie as 1 for video, 2 for image or 3 for anything else, and the cookie is stored
        // as mimeType.
        int entryType = 4;
        if (taskInfo.cookie != null) {
            if (DownloadOptionsCheck.isVideo(taskInfo.cookie)) {
                entryType = 1;
            } else if (DownloadOptionsCheck.isImage(taskInfo.cookie)) {
                entryType = 2;
            } else {
                entryType = 3;
            }
        }
        selectionEntry.type = entryType;
        selectionEntry.mimeType = taskInfo.cookie;
        selectionEntry.payload = taskInfo;

        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        adapter.items.add(selectionEntry);
        // The whole list is re-sorted on every arrival, so each added image costs a full sort.
        sortItems();
        refreshSelectBars();
    }

    /**
     * Shows the loading animation. If onHistoryCleared has already marked loading finished, it
     * keeps the animation hidden instead.
     */
    @Override
    public final void reloadHistory() {
        FilterOptionsView select = this.imageSelectBar;
        if (select != null) {
            View loadingView = select.loadingView;
            if (loadingView != null) {
                if (select.loadingFinished) {
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Truncates toward zero, so a margin of 12.7 returns 12.
     */
    public final int getTopMarginPx() {
        return (int) this.topMargin;
    }

    /**
     * Sends both selections to the presenter whatever the display mode: first showParseSummary,
     * then showFormatOptions. The action is 1 when opened from the web browser and 2 otherwise.
     * Both adapters must still exist, so this only works between onCreateView and onDestroyView.
     */
    public final void startDownload() {
        SparseArray<TaskInfo> videoItems = this.videoAdapter.selectedItems;
        ArrayList selectedImages = this.imageAdapter.getSelectedItems();
        if (this.selectAllImages) {
            AnalyticsTracker.LOG.log("clickSelectAllImageInDetectPage");
            Analytics.getInstance().logEvent("click_select_all_image_in_detect_page", null);
        }
        int action = this.fromWebBrowser ? 1 : 2;
        PresenterHolder<ParseResultView> holder = this.presenterHolder;
        holder.getPresenter().showParseSummary(selectedImages, videoItems, this.fromWebBrowser, this.referrerUrl,
                com.apm.insight.runtime.q_2.a(this.appType, getContext()));
        holder.getPresenter().showFormatOptions(this.appType, videoItems, selectedImages, action);
    }

    /**
     * Chooses the free or pro button. The order is: pro license, then the remote pro flag, then
     * the remote free flag, then the image modes (always free). In video mode the pro button shows
     * only when the video adapter has a selected pro quality and the count is above 0.
     */
    public final void refreshButtonState() {
        if (getContext() == null) {
            return;
        }

        boolean z2 = LicenseManager.getInstance().isPro();
        boolean isSelectCountNotZero;
        // The count picked here only sets whether the button is enabled; the branches below decide
        // which button shows.
        if (this.displayMode == 0) {
            isSelectCountNotZero = this.selectedImageCount != 0;
        } else {
            isSelectCountNotZero = this.selectedCount != 0;
        }

        if (z2) {
            showFreeDownloadButton(isSelectCountNotZero);
        } else if (this.isProModeEnabled) {
            showProDownloadButton(isSelectCountNotZero);
        } else if (this.isFreeModeEnabled) {
            showFreeDownloadButton(isSelectCountNotZero);
        } else {
            if (this.displayMode == 1 || this.displayMode == 2) {
                showFreeDownloadButton(isSelectCountNotZero);
            } else if (this.videoAdapter == null || !this.videoAdapter.hasSelectedItems() || this.selectedImageCount <= 0) {
                showFreeDownloadButton(isSelectCountNotZero);
            } else {
                showProDownloadButton(isSelectCountNotZero);
            }
        }
    }

    /**
     * Recomputes selectedCount from the image adapter and syncs the image bar. The select-all box
     * and selectAllImages are true only when there is at least one item and all are selected: 5 of
     * 5 checks it, while 4 of 5 or 0 of 0 clears it. Then it updates the count text and the
     * download button.
     */
    public final void refreshSelectBars() {
        List selectedImages = this.imageAdapter.getSelectedItems();
        this.selectedCount = selectedImages == null ? 0 : selectedImages.size();
        int totalCount = this.imageAdapter.getItemCount();
        FilterOptionsView select = this.imageSelectBar;
        // Without an image bar this returns before refreshButtonState, although selectedCount is
        // already updated.
        if (select == null) {
            return;
        }
        if (totalCount == 0 || this.selectedCount < totalCount) {
            select.setAllCheckBoxStates(false);
            this.selectAllImages = false;
        } else {
            select.setAllCheckBoxStates(true);
            this.selectAllImages = true;
        }
        this.imageSelectBar.updateCountText(this.selectedCount, totalCount);
        refreshButtonState();
    }

    /**
     * Shows the plain download button and hides the upgrade button and ad tag. A disabled button
     * stays visible but unclickable, at 35% opacity.
     */
    public final void showFreeDownloadButton(boolean enabled) {
        this.upgradeButton.setVisibility(View.GONE);
        this.adTagView.setVisibility(View.GONE);
        this.downloadButton.setVisibility(View.VISIBLE);
        this.downloadButton.setClickable(enabled);
        MaterialButton button = this.downloadButton;
        Drawable drawable = requireContext().getDrawable(R.drawable.shape_bg_button_primary);
        // Fails at once with a NullPointerException if the background drawable cannot be loaded,
        // rather than setting a null background.
        Objects.requireNonNull(drawable);
        button.setBackground(drawable);
        this.downloadButton.setIcon(null);
        this.downloadButton.setTextColor(requireContext().getColor(R.color.white_transparency_100));
        this.downloadButton.setText(getString(R.string.download));
        this.downloadButton.setAlpha(enabled ? 1.0f : 0.35f);
    }

    /**
     * Shows the cancel interstitial without a callback and sets feedbackShown. For a cancelled
     * dialog onCancel runs before onDismiss, so the result sent there carries is_cancelled.
     */
    @Override
    public final void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        AdManager.getInstance().showInterstitialAd(requireActivity(), "I_ImageVideoSelectDialogCancel", null);
        this.feedbackShown = true;
    }

    /**
     * Builds the whole dialog. It reads arguments, sets the mode flags, creates both adapters,
     * wires listeners, starts ad loading and builds both select bars by hand, then installs the
     * bar that matches displayMode. Without arguments every field keeps its default, so
     * displayMode is 0.
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dialog_image_and_video_select_bottom_sheet, container);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.referrerUrl = arguments.getString("referrer_url");
            this.topMargin = arguments.getFloat("top_margin");
            String str = this.referrerUrl;
            boolean z = false;
            // isShortLink is true only for a non-null referrer URL for which q_2.d returns 5. It
            // is copied to the video adapter.
            if (str != null && com.apm.insight.runtime.q_2.d(str) == 5) {
                z = true;
            }
            this.isShortLink = z;
            this.displayMode = arguments.getInt("display_mode");
            this.selectAllImages = arguments.getBoolean("image_select_all");
            this.fromWebBrowser = arguments.getBoolean("from_web_browser");
            // app_type defaults to -1 before q_2.c converts it, and a converted 0 becomes 8.
            this.appType = com.apm.insight.runtime.q_2.c(arguments.getInt("app_type", -1));
            if (this.appType == 0) {
                this.appType = 8;
            }
            this.isGuideMode = arguments.getBoolean("is_guide_mode", false);
        }
        this.downloadTipsLayout = (RelativeLayout) contentView.findViewById(R.id.rl_download_tips);
        // In guide mode the tips appear at most once, because the flag is written before the
        // layout is shown. Outside guide mode the tips are always hidden.
        if (this.isGuideMode) {
            this.isProModeEnabled = false;
            this.isFreeModeEnabled = true;
            if (!AppSettings.prefs.getBoolean(getContext(), "has_confirm_download_tips_shown", false)) {
                AppSettings.prefs.putBoolean(getContext(), "has_confirm_download_tips_shown", true);
                this.downloadTipsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.isProModeEnabled = RemoteConfig.getInstance().getBoolean("vd", "AllDownloadProModeEnabled", false);
            this.isFreeModeEnabled = RemoteConfig.getInstance().getBoolean("vd", "AllDownloadFreeModeEnabled", false);
            this.downloadTipsLayout.setVisibility(View.GONE);
        }
        this.sortMode = this.fromWebBrowser ? VideoSelectAdapter.SortMode.FirstGroupFirstItem : VideoSelectAdapter.SortMode.AllGroupFirstItem;
        AnalyticsTracker.LOG.log("videoEnterViewSelectPage");
        Analytics.getInstance().logEvent("enter_view_select_page", null);
        this.divider = contentView.findViewById(R.id.v_divider);
        this.layout = (FrameLayout) contentView.findViewById(R.id.top_container);
        this.mediaRecyclerView = (ThinkRecyclerView) contentView.findViewById(R.id.rv_media);
        this.adContainer = (LinearLayout) contentView.findViewById(R.id.ll_ads);
        this.upgradeButton = contentView.findViewById(R.id.btn_upgrade_to_pro);
        this.downloadButton = (MaterialButton) contentView.findViewById(R.id.btn_download);
        this.adTagView = (TextView) contentView.findViewById(R.id.tv_ad_tag);
        // Pro mode wins when both remote flags are on. With neither flag set, the adapter uses
        // HDPro.
        this.videoAdapter = new VideoSelectAdapter(this.isProModeEnabled ? VideoSelectAdapter.SelectMode.AllPro : this.isFreeModeEnabled ? VideoSelectAdapter.SelectMode.AllFree : VideoSelectAdapter.SelectMode.HDPro);
        this.videoAdapter.isShortLink = this.isShortLink;
        this.imageAdapter = new DownloadImageAdapter(requireContext());
        // Video mode uses an unpadded linear list. Image modes use a three-column grid with 15 dp
        // side padding, an empty view and a touch listener for selection changes.
        if (this.displayMode == 0) {
            this.mediaRecyclerView.setPadding(0, 0, 0, 0);
            this.mediaRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.mediaRecyclerView.setAdapter(this.videoAdapter);
        } else {
            int dpToPx = DensityUtil.dpToPx(15.0f);
            this.mediaRecyclerView.setPadding(dpToPx, 0, dpToPx, 0);
            this.mediaRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
            this.mediaRecyclerView.setAdapter(this.imageAdapter);
            this.mediaRecyclerView.setEmptyView(contentView.findViewById(R.id.empty_view));
            this.touchListener = new ItemTouchListener(new SelectionChangeListener(this));
            this.mediaRecyclerView.addOnItemTouchListener(this.touchListener);
        }
        this.imageAdapter.detectResult = new AlbumSelectionUpdater(this);
        VideoSelectAdapter adapter = this.videoAdapter;
        adapter.selectChangeListener = new SelectionListener(this, 2);
        adapter.selectionHolder = new AlbumSelectionHolder(this);
        this.upgradeButton.setOnClickListener(new FloatingActionClickHandler(this, 2));
        this.downloadButton.setOnClickListener(new FloatingBackwardClickHandler(this, 2));
        // adLoader outlives the view, since only onDestroy destroys it, so the null check keeps a
        // recreated view from loading a second ad. Pro users get the ad container hidden instead.
        if (this.adContainer != null && this.adLoader == null && !this.isGuideMode) {
            if (LicenseManager.getInstance().isPro()) {
                LinearLayout linearLayout = this.adContainer;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                this.adLoader = AdManager.getInstance().loadAd(new CallbackDispatcher(this, 2));
            }
        }

        // The bar's state fields are set before inflating because the lines that follow read them
        // to set the expand panel's visibility and the checkbox.
        Context videoBarContext = requireContext();
        SelectableItemLayout videoBar = new SelectableItemLayout(videoBarContext);
        videoBar.allSelectedFlag = true;
        videoBar.allCheckBoxesChecked = false;
        videoBar.expanded = true;
        View videoBarView = LayoutInflater.from(videoBarContext)
                .inflate(R.layout.view_video_select_bar, videoBar, true);
        videoBar.countText = (TextView) videoBarView.findViewById(R.id.video_select_count);
        videoBar.feedbackButton = (ImageButton) videoBarView.findViewById(R.id.btn_feedback);
        videoBar.thumbnail = (ImageView) videoBarView.findViewById(R.id.img_videos_expand);
        videoBar.expandedPanel = (FrameLayout) videoBarView.findViewById(R.id.fl_img_videos_expand);
        videoBar.checkBox = (CheckBox) videoBarView.findViewById(R.id.cb_select_all_videos);
        videoBar.expandedPanel.setVisibility(videoBar.expanded ? View.VISIBLE : View.GONE);
        videoBar.checkBox.setChecked(videoBar.allCheckBoxesChecked);
        videoBar.expandedPanel.setOnClickListener(new ActionClickListener(videoBar, 1));
        videoBar.feedbackButton.setOnClickListener(new ResultClickListener(videoBar, 1));
        videoBar.checkBox.setOnClickListener(new ActionClickListener4(videoBar, 2));
        this.videoSelectBar = videoBar;

        // The image bar starts with sort type 0 and size filter 10. onViewCreated then applies
        // this fragment's sortType (1 by default) and sizeFilter.
        Context imageBarContext = requireContext();
        FilterOptionsView imageBar = new FilterOptionsView(imageBarContext);
        imageBar.expanded = true;
        imageBar.sortType = 0;
        imageBar.sizeFilter = 10;
        imageBar.shouldShowSpinner = true;
        imageBar.allCheckBoxesChecked = true;
        imageBar.isShowExpanded = true;
        View imageBarView = LayoutInflater.from(imageBarContext)
                .inflate(R.layout.view_image_select_bar, imageBar, true);
        imageBar.countText = (TextView) imageBarView.findViewById(R.id.image_select_count);
        imageBar.selectCheckBox = (CheckBox) imageBarView.findViewById(R.id.cb_select_all_images);
        imageBar.arrowIcon = (ImageView) imageBarView.findViewById(R.id.img_images_expand);
        imageBar.expandPanel = (FrameLayout) imageBarView.findViewById(R.id.fl_img_images_expand);
        BothSideSpinnerLayout spinnerLayout = (BothSideSpinnerLayout) imageBarView.findViewById(R.id.spinner_layout);
        imageBar.spinner = spinnerLayout;
        if (imageBar.shouldShowSpinner) {
            spinnerLayout.setVisibility(View.VISIBLE);
        } else {
            spinnerLayout.setVisibility(View.GONE);
        }
        imageBar.selectCheckBox.setChecked(imageBar.allCheckBoxesChecked);
        imageBar.expandPanel.setVisibility(imageBar.isShowExpanded ? View.VISIBLE : View.GONE);
        imageBar.loadingView = (LottieAnimationView) imageBarView.findViewById(R.id.loading_animation);
        imageBar.expandPanel.setOnClickListener(new ToggleClickListener(imageBar, 0));
        imageBar.selectCheckBox.setOnClickListener(new UpgradeClickListener(imageBar, 3));
        imageBar.spinner.sideListener = new com.facebook.internal.t_2(imageBar);
        this.imageSelectBar = imageBar;

        videoSelectBar.setClickCallBack(new DownloadSelectCallback(this));
        videoSelectBar.setFeedbackVisibility(this.fromWebBrowser);
        FilterOptionsView select = this.imageSelectBar;
        PlayerViewCallbacks imageBarCallback = new PlayerViewCallbacks();
        imageBarCallback.fragment = this;
        select.setClickCallBack(imageBarCallback);
        // The count text reads 0 of 0 until data arrives.
        this.imageSelectBar.updateCountText(0, 0);
        // Both dimensions are WRAP_CONTENT (-2).
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // Mode 1 installs the image bar without mixed display, mode 0 the collapsed video bar, and
        // mode 2 the image bar with mixed display. The sort spinner shows only when opened from
        // the web browser. Any other mode leaves the top container and divider as inflated.
        if (this.displayMode == 1) {
            if (this.imageSelectBar != null) {
                this.layout.removeAllViews();
                this.imageSelectBar.setShouldShowSpinner(this.fromWebBrowser);
                this.imageSelectBar.setIsShowExpanded(false);
                this.imageSelectBar.setIsMixShow(false);
                this.layout.addView(this.imageSelectBar, layoutParams);
            }
            this.divider.setVisibility(View.GONE);
        } else if (this.displayMode == 0) {
            if (videoSelectBar != null) {
                videoSelectBar.setIsShowExpanded(false);
                this.layout.removeAllViews();
                this.layout.addView(videoSelectBar, layoutParams);
            }
            this.divider.setVisibility(View.GONE);
        } else if (this.displayMode == 2) {
            if (imageSelectBar != null) {
                layout.removeAllViews();
                this.imageSelectBar.setShouldShowSpinner(this.fromWebBrowser);
                this.imageSelectBar.setIsShowExpanded(false);
                this.imageSelectBar.setIsMixShow(true);
                this.layout.addView(imageSelectBar, layoutParams);
            }
            this.divider.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Releases what outlives the view: the consent helper, the ad loader and any pending
     * rewarded-ad countdown.
     */
    @Override
    public final void onDestroy() {
        this.progressHelper.release();
        AdManager.AdLoader2 adLoader2 = this.adLoader;
        if (adLoader2 != null) {
            adLoader2.destroy();
        }
        CountDownTimer countDownTimer = this.loadingTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.loadingTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Undoes onViewCreated's event bus registration and drops the listener and callback references
     * held by the image adapter and both select bars. imageAdapter becomes null, so methods that
     * use it must not run after this.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (this.imageAdapter != null) {
            this.imageAdapter.detectResult = null;
            this.imageAdapter = null;
        }
        FilterOptionsView select = this.imageSelectBar;
        if (select != null) {
            select.clickCallBack = null;
            BothSideSpinnerLayout spinnerLayout = select.spinner;
            if (spinnerLayout != null) {
                spinnerLayout.sideListener = null;
            }
            select.dropdownPopup = null;
            select.filterPanel = null;
            LottieAnimationView loadingView = select.loadingView;
            if (loadingView != null) {
                loadingView.cancelAnimation();
            }
        }
        SelectableItemLayout select2 = this.videoSelectBar;
        if (select2 != null) {
            select2.clickCallback = null;
        }
    }

    /**
     * Always posts a result under request_key_end. It carries is_cancelled true only if onCancel
     * ran first; otherwise the bundle is empty.
     */
    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle rs = new Bundle();
        if (this.feedbackShown) {
            rs.putBoolean("is_cancelled", true);
        }
        getParentFragmentManager().setFragmentResult("request_key_end", rs);
    }

    /**
     * Any non-null preload stats make the presenter reload video data for referrerUrl, including
     * in image mode 1. Mode 2 and a detached fragment skip it.
     */
    @Subscribe
    public void onDownloadStateUpdate(VideoPreDownloadController.PreloadStats preloadStats) {
        if (displayMode != 2 && !isDetached() && preloadStats != null) {
            LOG.log("Load Data: onDownloadStateUpdate");
            presenterHolder.getPresenter().loadVideoData(referrerUrl);
        }
    }

    /**
     * Only display mode 1 gets past this check. Updates for a different referrer are dropped, and
     * referrerUrl must not be null because equals is called on it.
     */
    @Subscribe
    public void onImageUrlUpdated(ImagePreDownloadController.ImageUrlUpdate update) {
        if (displayMode != 2 && !isDetached() && update != null && displayMode != 0) {
            LOG.log("Load Data: onImageUrlUpdated");
            String updatedReferrerUrl = update.referrerUrl;
            if (referrerUrl.equals(updatedReferrerUrl)) {
                String imageUrl = update.imageUrl;
                ParseResultView presenter = presenterHolder.getPresenter();
                String currentReferrerUrl = referrerUrl;
                presenter.showParseProgress(sizeFilter, currentReferrerUrl, imageUrl);
            }
        }
    }

    /**
     * Skipped in mode 2. The update is applied through AppContext.runOnMainThread rather than on
     * the posting thread.
     */
    @Subscribe
    public void onVideoUrlUpdated(VideoPreDownloadController.PreloadState state) {
        if (this.displayMode == 2) {
            return;
        }
        AppContext.runOnMainThread(new UrlUpdateRunnable(1, this, state));
    }

    /**
     * Applies this fragment's sortType and sizeFilter to the image bar and registers with the
     * event bus until onDestroyView. It also creates and starts the consent helper that onDestroy
     * releases, posts deferredShow, and registers pickerLauncher with pickerContract.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageSelectBar.setSortType(this.sortType);
        this.imageSelectBar.setSizeFilter(this.sizeFilter);
        EventBus.getDefault().register(this);
        this.progressHelper = new ConsentHelper(requireContext(), social.media.downloader.video.picture.saver.R.string.app_name);
        this.progressHelper.start();
        new Handler().post(this.deferredShow);
        this.pickerLauncher = registerForActivityResult(this.pickerContract, new CallbackAdapter(this, 1));
    }

    /**
     * Shows the upgrade button next to a bordered free-download button whose icon and text colour
     * reflect enabled; unlike the free style, opacity is left unchanged. The free-download button
     * and ad tag appear only when an interstitial or rewarded ad is ready. Otherwise both are
     * hidden, leaving only the upgrade button.
     */
    public final void showProDownloadButton(boolean enabled) {
        this.upgradeButton.setVisibility(View.VISIBLE);
        this.downloadButton.setClickable(enabled);
        this.downloadButton.setText(getString(R.string.free_download));
        MaterialButton button = this.downloadButton;
        Drawable drawable = requireContext().getDrawable(R.drawable.shape_bg_btn_with_border);
        Objects.requireNonNull(drawable);
        button.setBackground(drawable);
        if (enabled) {
            this.downloadButton.setIcon(requireContext().getDrawable(R.drawable.ic_vector_icon_button_watch_dark));
            this.downloadButton.setTextColor(requireContext().getColor(R.color.text_common_color_second));
        } else {
            this.downloadButton.setIcon(requireContext().getDrawable(R.drawable.ic_vector_icon_button_watch));
            this.downloadButton.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
        }
        if (AdManager.getInstance().isInterstitialReady() || AdManager.getInstance().isRewardedAdReady()) {
            this.downloadButton.setVisibility(View.VISIBLE);
            this.adTagView.setVisibility(View.VISIBLE);
            return;
        }
        LOG.log("Both I_DOWNLOAD and R_DOWNLOAD_HD_VIDEO should not show. Don't show Free Download button");
        this.downloadButton.setVisibility(View.GONE);
        this.adTagView.setVisibility(View.GONE);
    }

    /**
     * Sorts the image list in place and redraws the grid. Ordinal 2 picks
     * downloadedTimeComparator, 3 sizeComparatorDesc, 8 sortComparator and 11 sizeComparatorAsc;
     * any other ordinal picks defaultComparator. Only the ordinals of DownloadedTimeAsc and
     * ImageSizeDesc can occur. The grid is notified even when the list is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void sortItems() {
        // The comparator is chosen by the sort type's position in DownloadSortType
        int ordinal = (sortType == 0 ? DownloadSortType.DownloadedTimeAsc : DownloadSortType.ImageSizeDesc).ordinal();
        Comparator comparator = ordinal != 2 ? ordinal != 3 ? ordinal != 8 ? ordinal != 11
                ? defaultComparator : sizeComparatorAsc : sortComparator : sizeComparatorDesc : downloadedTimeComparator;
        List items = imageAdapter.items;
        if (items != null) {
            Collections.sort(items, comparator);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * When a rewarded ad is ready, it shows a loading dialog and starts an HdAdCountdownTimer,
     * kept in loadingTimer so onDestroy can cancel it. Otherwise the presenter shows the parsed
     * item at once, using the consent helper.
     */
    public final void showAdBeforeDownload() {
        if (AdManager.getInstance().isRewardedAdReady()) {
            LoadingProgressDialog progressDialog = LoadingProgressDialog.newInstance(AppContext.context.getString(R.string.loading_ads));
            progressDialog.showSafely(getActivity(), "LoadingProgressDialogFragment");
            this.loadingTimer = new HdAdCountdownTimer(this, progressDialog);
            this.loadingTimer.start();
            return;
        }
        presenterHolder.getPresenter().showParsedItem(this.progressHelper);
    }

    /**
     * Disclaimer shown by onHistoryLoading. Accepting stores has_accept_web_browser_disclaim, so
     * later downloads skip it. It then starts the download on the parent when that parent is this
     * select dialog, and dismisses itself otherwise. Cancelling does nothing here.
     */
    public static class DownloadDisclaimerDialogFragment extends BottomTipsDialogFragment {

        @Override
        public final int getPositiveTextColor() {
            return requireContext().getColor(R.color.white_transparency_100);
        }

        @Override
        public final void onNegativeClick() {
        }

        @Override
        public final void onPositiveClick() {
            AppSettings.prefs.putBoolean(getContext(), "has_accept_web_browser_disclaim", true);
            Fragment parent = getParentFragment();
            if (parent instanceof ImageVideoSelectDialogFragment) {
                ((ImageVideoSelectDialogFragment) parent).startDownload();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Immutable holder for a single long timestamp.
     */
    public static final class TimestampHolder {

        public final long timestamp;

        public TimestampHolder(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Dialog with close and retry buttons, inflated from the ad-load-fail layout. onStart
     * stretches its window to full width and centres it.
     */
    public static class AdLoadFailDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog {

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_ad_load_fail, container, false);
        }

        @Override
        public final void onStart() {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // -1 is MATCH_PARENT, so the dialog spans the screen width.
                params.width = -1;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(params);
                super.onStart();
            }
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((Button) view.findViewById(R.id.btn_close)).setOnClickListener(new aa_2(this, 4));
            ((Button) view.findViewById(R.id.btn_retry)).setOnClickListener(new DialogClickListener2(this, 0));
        }
    }
}
