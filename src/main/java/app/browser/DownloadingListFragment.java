/*
 * Shows the list of downloading tasks for DownloadingListPresenter. Task lists arrive in
 * showResults, which trims the pause-all and resume-all title bar buttons, toggles the empty view
 * and diffs the rows into the adapter. onViewCreated builds the views, the adapter, a consent
 * helper and a Wi-Fi/connectivity receiver; onDestroyView unregisters the receiver, and onDestroy
 * releases the native ad, the adapter rows and the consent helper. onActive and onDeActive run as
 * the tab is entered or left, and onActive reloads ads and refreshes when more than a minute has
 * passed. setEditMode swaps the normal title bar for a selection bar with a bottom action row, and
 * the nested dialog fragment shows one task's thumbnail and actions.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import com.applovin.impl.uc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.adapter.HackedLinearLayoutManager;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import com.drasavik.main.ui.view.AccelerateView;

import app.accelerate.AccelerateTrialManager;
import app.ui2.DownloadListAdapter2;
import ads.AdManager;
import adformat.AdFormat2;
import app.ads5.AdsRegistry;
import analytics.Analytics;
import app.ui.base.TitleBarFragment;
import app.presenter.PresenterBinding;
import callbacks.AccelerateClickHandler;
import clicks.BatteryPermissionClickListener;
import clicks.CloseTipsClickListener;
import app.controller.AppSettings;
import app.controller.ThumbnailHelper;
import app.controller.ProviderEventRegistry;
import app.consent.ConsentHelper;
import app.download.view.DownloadingTaskView;
import app.download.view.PlayerView2;
import app.download.view.SearchResultView;
import app.module.AppContext;
import app.ui.dialog.LoadingProgressDialog;
import handlers.DeleteClickListener;
import handlers.HowToDownloadClickListener;
import handlers.PauseClickListener;
import license.refresh.LicenseManager;
import app.listener.ClickActionListener2;
import app.listener.ActionClickListener3;
import app.listener.PhotoViewCallbacks;
import app.listener.PreviewClickListener;
import app.listener.ResumeActionListener;
import app.listener.TaskContinuationListener;
import app.mvp.PresenterHolder;
import app.power.BatteryOptimizations;
import app.receiver.WifiReceiver;
import app.media2.DownloadStateMapper;
import app.download.task2.TaskHolder;
import thumbnail.RemoteThumbnailModel;
import app.util2.FileUtils2;
import app.util2.DownloadOptionsCheck;
import app.util2.ScreenUtils;
import app.ui.widget.AbstractItemHolder;
import app.ui.widget.TitleBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(DownloadingListPresenter.class)
public class DownloadingListFragment extends TitleBarFragment<DownloadingTaskView> implements SearchResultView {

    /**
     * SystemClock.elapsedRealtime() at the last onActive; 0 means the tab has not been entered
     * yet, so the first entry never triggers the stale-data refresh.
     */
    public long lastEnterTime = 0L;

    public DownloadListAdapter2 adapter;
    /**
     * Passed to the adapter as its host so the rows can reach this fragment.
     */
    public final ListHolder emptyTag = new ListHolder(this);
    public boolean wifiEnabled;
    public boolean wifiConnected;

    public LinearLayout batteryPermissionLayout;
    public LinearLayout wifiRemindLayout;
    public ImageView closeImage;
    public RelativeLayout downloadPathLayout;
    public Button viewButton;
    public ViewGroup emptyView;
    public ViewGroup emptyAdContainer;
    public LinearLayout bottomTabLayout;
    public AccelerateView accelerateView;
    public AdManager.AdLoader2 nativeAd;

    /**
     * True while the selection UI is up; setEditMode returns early when asked for the state it
     * already has.
     */
    public boolean editMode;
    public TitleBarHelper editModeController;
    public TitleBar.ButtonItem pauseAllItem;
    public TitleBar.ButtonItem resumeAllItem;
    public TitleBar titleBar2;
    /**
     * Title bar button list that each onTitleBarReady call replaces; showResults adds or removes
     * the pause-all and resume-all items in this same list and reapplies it.
     */
    public ArrayList menuItems;

    public boolean isLoadingAd;
    public boolean isAdLoaded;

    /**
     * Timer started by showLoadingAdsDialog together with the loading dialog it is given.
     */
    public AdLoadCountdownTimer loadingThread;

    /**
     * Registered in onViewCreated only while null, then unregistered and nulled in onDestroyView,
     * so each view lifetime has at most one registration.
     */
    public WifiReceiver networkReceiver;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloading_list, container, false);
    }

    /**
     * Consent helper tied to the view; onViewCreated unregisters any previous one before replacing
     * it.
     */
    public ConsentHelper loader;

    @Override
    public final void onDestroy() {
        // Releases the native ad that updateEmptyAd loaded for the empty view.
        if (nativeAd != null){
            nativeAd.destroy();
        }
        if (adapter != null) {
            // Drops the rows and refreshes so the list is empty before the adapter's ads are
            // cleared.
            adapter.items = null;
            adapter.notifyDataSetChanged();
            adapter.clearAds();
        }
        // Detaches the AccelerateClickHandler set in onViewCreated so the view no longer calls
        // back into this fragment's handler.
        if (accelerateView != null) accelerateView.accelerateListener = null;
        loader.unregister();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (networkReceiver != null) {
            // Pairs with the registration in onViewCreated; nulling the field below lets the next
            // onViewCreated register a fresh receiver.
            requireContext().unregisterReceiver(networkReceiver);
            WifiReceiver receiver = networkReceiver;
            if (receiver.callback != null) {
                receiver.callback = null;
            }
            networkReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onTitleBarReady(@NonNull TitleBar titleBar) {
        // Count passed to setVisibleButtonCount: 2 normally, 3 when the upgrade button is
        // prepended for non-pro users.
        int showAsAction = 2;
        // A new list on each call, so pause-all and resume-all are back in it even if showResults
        // had removed them; the next showResults trims them again.
        menuItems = new ArrayList<TitleBar.ButtonItem>();
        titleBar2 = titleBar;
        if (!LicenseManager.getInstance().isProVersion()) {
            View inflate = View.inflate(getContext(), R.layout.title_button_view_pro, null);
            TitleBar.ButtonText titleItem = new TitleBar.ButtonText(getString(R.string.upgrade_to_pro));
            // Added first, so it precedes feedback, pause-all and resume-all in the list.
            TitleBar.ButtonItem viewItem = new TitleBar.ButtonItem(titleItem, inflate, new com.smaato.sdk.core.lifecycle.a_2(this));
            menuItems.add(viewItem);
            showAsAction = 3;
        }
        TitleBar.ButtonIcon startIcon = new TitleBar.ButtonIcon(R.drawable.ic_vector_feedback);
        TitleBar.ButtonText feedbackTitle = new TitleBar.ButtonText(getString(R.string.feedback));
        TaskContinuationListener clickListener = new TaskContinuationListener(this, 2);
        TitleBar.ButtonItem feedbackItem = new TitleBar.ButtonItem(startIcon, feedbackTitle,clickListener);
        feedbackItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(feedbackItem);
        startIcon = new TitleBar.ButtonIcon(R.drawable.ic_vector_pause_all);
        TitleBar.ButtonText pauseTitle = new TitleBar.ButtonText(getString(R.string.pause_all));
        ClickActionListener2 pauseListener = new ClickActionListener2(this, 1);
        pauseAllItem = new TitleBar.ButtonItem(startIcon, pauseTitle,pauseListener);
        pauseAllItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(pauseAllItem);
        startIcon = new TitleBar.ButtonIcon(R.drawable.ic_vector_resume_all);
        TitleBar.ButtonText resumeTitle = new TitleBar.ButtonText(getString(R.string.resume_all));
        ResumeActionListener resumeListener = new ResumeActionListener(this, 2);
        resumeAllItem = new TitleBar.ButtonItem(startIcon, resumeTitle,resumeListener);
        resumeAllItem.textColorRes = R.color.text_common_color_first;
        menuItems.add(resumeAllItem);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Resets the configuration before the title, colors, popup background and buttons are set,
        // then applies them together.
        configure.reset();
        titleBar = configure.titleBar;
        configure.setTitle(getString(R.string.downloading_in_tab));
        titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);
        titleBar.popupMenuBackground = requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        titleBar.viewButtons = menuItems;
        configure.setVisibleButtonCount(showAsAction);
        titleBar.iconColor = requireContext().getColor(R.color.text_common_color_first);
        configure.apply();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the view is recreated, the previous consent helper is unregistered so only the new
        // one stays registered.
        if (loader != null) loader.unregister();
        loader = new ConsentHelper(requireContext(), R.string.app_name);
        loader.register();
        editModeController = new TitleBarHelper(getContext(), view.findViewById(R.id.edit_mode_title_bar));
        editModeController.listener = new AdapterRefreshListener(this);
        final ThinkRecyclerView recyclerView = (ThinkRecyclerView)view.findViewById(R.id.rv_downloading);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new HackedLinearLayoutManager(getActivity()));
        this.batteryPermissionLayout = (LinearLayout)view.findViewById(R.id.ll_request_battery_permission);
        this.wifiRemindLayout = (LinearLayout)view.findViewById(R.id.ll_wifi_remind);
        TextView wifiMessageTv = (TextView)view.findViewById(R.id.wifi_message_tv);
        this.accelerateView = (AccelerateView)view.findViewById(R.id.accelerate_layout);
        this.downloadPathLayout = (RelativeLayout)view.findViewById(R.id.rl_download_path);
        this.closeImage = (ImageView)view.findViewById(R.id.img_close);
        this.viewButton = (Button)view.findViewById(R.id.btn_view);
        // The download path tip shows until the download_path_tips preference is set to false; an
        // unset preference counts as true.
        if (AppSettings.prefs.getBoolean(requireContext(), "download_path_tips", true)) {
            downloadPathLayout.setVisibility(View.VISIBLE);
        } else {
            downloadPathLayout.setVisibility(View.GONE);
        }
        closeImage.setOnClickListener(new CloseTipsClickListener(this, 1));
        viewButton.setOnClickListener(new SettingClickHandler(this, 0));
        // Only with debug settings on does a long press on the accelerate view get
        // ResetTimerLongClickListener.
        if (AppSettings.isDebugEnabled(requireContext())) {
            accelerateView.setOnLongClickListener(new ResetTimerLongClickListener());
        }
        //底部选项
        bottomTabLayout = (LinearLayout)view.findViewById(R.id.ll_bottom_tab);
        final View pauseButton = (FrameLayout)view.findViewById(R.id.fl_pause);
        final View startButton = (FrameLayout)view.findViewById(R.id.fl_start);
        final View deleteBtn = (FrameLayout)view.findViewById(R.id.fl_delete);
        batteryPermissionLayout.setOnClickListener(new BatteryPermissionClickListener(this,2));
        wifiRemindLayout.setOnClickListener(new FragmentClickListener(this,0));
        pauseButton.setOnClickListener(new PauseClickListener(this,1));
        startButton.setOnClickListener(new ActionClickListener(this,0));
        deleteBtn.setOnClickListener(new DeleteClickListener(this,1));

        Context adapterContext = getContext();
        // Adapter for the task rows; it starts outside selection mode, and its accelerate flag
        // follows whether the accelerate free trial is active.
        adapter = new DownloadListAdapter2("N_DownloadListInside", 0, 6);
        adapter.selectionMode = false;
        adapter.accelerateEnabled = false;
        adapter.context = adapterContext;
        // Overrides the false set just above with the trial's current state; updateFilterState and
        // updateEmptyAd may change it later.
        adapter.accelerateEnabled = AccelerateTrialManager.getInstance().freeTrialState.isActive();
        adapter.host = emptyTag;
        adapter.listener = new com.smaato.sdk.core.lifecycle.f_2(this);
        emptyView = (ViewGroup)view.findViewById(R.id.empty_view);
        emptyAdContainer = (ViewGroup)view.findViewById(R.id.empty_view_ad_container);
        RelativeLayout howToDownloadLayout = (RelativeLayout)view.findViewById(R.id.rl_how_to_download);
        howToDownloadLayout.setOnClickListener(new HowToDownloadClickListener(this,1));
        recyclerView.setAdapter(adapter);
        WifiReceiver.WifiReceiverCallback wifiReceiverCallback = new WifiReceiver.WifiReceiverCallback();
        wifiReceiverCallback.owner = this;
        // A receiver is registered only when none exists; the filter covers both Wi-Fi state and
        // connectivity changes.
        if (networkReceiver == null) {
            networkReceiver = new WifiReceiver();
            networkReceiver.callback = wifiReceiverCallback;
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            requireContext().registerReceiver(this.networkReceiver, intentFilter);
        }
        accelerateView.accelerateListener = new AccelerateClickHandler(this);
        // Runs only after the adapter, empty view and listeners are in place, and showResults uses
        // all of them.
        presenterHolder.getPresenter().onStartAll();
        ScreenUtils.applyWindowInsets(7, view.findViewById(R.id.edit_mode_title_bar));
        ScreenUtils.applyWindowInsets(13, view.findViewById(R.id.ll_bottom_tab));
    }

    /**
     * Entering edit mode hides the main title bar and shows the edit bar and bottom actions, and
     * leaving reverses this. The adapter's selection mode and full refresh change only when its
     * mode differs, and the selection is cleared either way.
     */
    public final void setEditMode(boolean inEdit) {
        if (inEdit == editMode) {
            return;
        }
        if (titleBar2 != null) {
            titleBar2.setVisibility(inEdit ? View.GONE : View.VISIBLE);
        }
        editMode = inEdit;
        FragmentActivity activity = getActivity();
        // MainActivity hides its tips when editing starts and shows its tab views when it ends;
        // other hosts are left alone.
        if (activity instanceof MainActivity) {
            if (inEdit) {
                ((MainActivity) activity).hideTips();
            } else {
                ((MainActivity) activity).showTabViews();
            }
        }
        bottomTabLayout.setVisibility(inEdit ? View.VISIBLE : View.GONE);
        if (inEdit) {
            editModeController.show();
            if (!adapter.selectionMode) {adapter.selectionMode = true;
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
            // Runs after editMode was set to true above, because updateEditModeBar does nothing
            // outside edit mode.
            updateEditModeBar();
        } else {
            editModeController.views.root.setVisibility(View.GONE);
            if (adapter.selectionMode) {adapter.selectionMode = false;
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
            adapter.clearSelection();
        }
    }

    @Override
    public final void showResults(List<TaskHolder> videoTasks) {
        // A null list and an empty list both count as no tasks: both bulk buttons are removed, the
        // empty view shows, and updateEmptyAd decides on its native ad.
        if (videoTasks == null || videoTasks.size() == 0) {
            menuItems.remove(pauseAllItem);
            menuItems.remove(resumeAllItem);
            emptyView.setVisibility(View.VISIBLE);
            updateEmptyAd();
        } else {
            // Both buttons are put back first, then each is removed again if no task calls for it.
            if (!menuItems.contains(pauseAllItem)) {
                menuItems.add(pauseAllItem);
            }
            if (!menuItems.contains(resumeAllItem)) {
                menuItems.add(resumeAllItem);
            }
            // Pause-all stays only if at least one task's state maps to in progress. For example,
            // three in-progress tasks keep pause-all and lose resume-all, while one in-progress
            // and one other task keep both.
            boolean bcontains = false;
            Iterator<TaskHolder> it = videoTasks.iterator();
            while (it.hasNext()) {
                if (DownloadStateMapper.isInProgressState(it.next().task.schemaVersion)) {
                    bcontains = true;
                    break;
                }
            }
            if (!bcontains) {
                menuItems.remove(pauseAllItem);
            }
            // Resume-all stays only if at least one task is not in progress.
            bcontains = false;
            Iterator<TaskHolder> it2 = videoTasks.iterator();
            while (it2.hasNext()) {
                if (!DownloadStateMapper.isInProgressState(it2.next().task.schemaVersion)) {
                    bcontains = true;
                    break;
                }
            }
            if (!bcontains) {
                menuItems.remove(resumeAllItem);
            }
            emptyView.setVisibility(View.GONE);
        }
        // Reapplies the trimmed list so the title bar menu matches the current tasks.
        TitleBar.Configure configure = titleBar2.getConfigure();
        configure.titleBar.viewButtons = menuItems;
        configure.apply();
        List<TaskHolder> oldItems = adapter.items;
        // When both the old and new lists exist, DiffUtil computes the row changes; items is
        // swapped before dispatch so the adapter binds the new list at the notified positions. A
        // null list on either side falls back to a full refresh.
        if (oldItems != null && videoTasks != null) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DownloadListAdapter2.DiffCallback(oldItems, videoTasks));
            adapter.items = videoTasks;
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.items = videoTasks;
            adapter.notifyDataSetChanged();
        }
        presenterHolder.getPresenter().onStartAll();
    }

    /**
     * Shows the I_PreviewImage interstitial and hands OpenPreviewCallback the fragment, an address
     * and the task. The address is errorReason when both mimeType and errorReason are non-empty,
     * otherwise url. For example, a non-empty mimeType with an empty errorReason passes url.
     */
    public static void previewImage(DownloadingListFragment fragment, DownloadingTaskData task) {
        String referrer = !TextUtils.isEmpty(task.mimeType) && !TextUtils.isEmpty(task.errorReason) ? task.errorReason : task.url;
        AdsRegistry.getInstance().showInterstitialAd(fragment.requireActivity(), "I_PreviewImage", new OpenPreviewCallback(fragment, referrer, task));
    }

    @Override
    public final void onTabSelected() {
        // Runs on every selection of this tab, going through OpenAdsActivity with the
        // I_SwitchMainPageTab placement.
        OpenAdsActivity.showAdForResult(this, "I_SwitchMainPageTab", 0);
    }

    @Override
    public final void showLoading() {
        // fails fast when the fragment is not attached
        requireContext();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void hideLoading() {
        // Rebuilds the title bar menu when a title bar is known. It then hides the empty-view ad
        // container for pro users or lets updateEmptyAd decide.
        if (titleBar2 != null) {
            onTitleBarReady(titleBar2);
        }
        if (LicenseManager.getInstance().isProVersion()) {
            // The container is assigned in onViewCreated, so before that there is nothing to hide.
            if (emptyAdContainer == null) {
                return;
            }
            emptyAdContainer.setVisibility(View.GONE);
        } else {
            updateEmptyAd();
        }
    }

    public final void updateEmptyAd() {
        // the native ad is only shown on tall enough screens
        if (!LicenseManager.getInstance().isProVersion() && getContext() != null
                && ScreenUtils.getScreenSizeDp(getContext()).height >= 700.0F
                && AdManager.getInstance().isAdEnabled(AdFormat2.Native, "N_DownloadListEmptyView")) {
            // The placeholder layout goes into the cleared container first, and any previous
            // native ad is destroyed before a new one loads with PhotoViewCallbacks.
            emptyAdContainer.setVisibility(View.VISIBLE);
            emptyAdContainer.removeAllViews();
            View.inflate(getContext(), R.layout.view_ads_native_3_placeholder, emptyAdContainer);
            if (nativeAd != null){
                nativeAd.destroy();
            }
            nativeAd = AdManager.getInstance().loadNative(new PhotoViewCallbacks(this));
            if (adapter != null) {
                // The adapter's accelerate flag is refreshed only on this path: false when
                // ProviderEventRegistry reports accelerate off, otherwise true if the free trial
                // is active or the user is pro.
                if (!ProviderEventRegistry.isAccelerateEnabled()) {
                    adapter.accelerateEnabled = false;
                    return;
                }else {
                    adapter.accelerateEnabled = AccelerateTrialManager.getInstance().freeTrialState.isActive() || LicenseManager.getInstance().isProVersion();
                }
            }
            return;
        }
        // Pro users, screens under 700 dp high, a detached fragment and a disabled
        // N_DownloadListEmptyView placement all end here with the container hidden.
        emptyAdContainer.setVisibility(View.GONE);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onActive() {
        isActive = true;
        // Casts the host to MainActivity; with no activity attached, only isActive changes.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.downloadingTipsLayout.setVisibility(View.GONE);
            PresenterHolder<DownloadingTaskView> holder = presenterHolder;
            holder.getPresenter().showTaskDetail(loader);
            // A return after more than 60 000 ms reloads the adapter's ads and refreshes the
            // presenter. For example, entering at 100 000 ms and again at 170 000 ms gives 70 000
            // ms and triggers both; the first entry, with lastEnterTime at 0, never does.
            if (lastEnterTime > 0) {
                if (SystemClock.elapsedRealtime() - lastEnterTime > 60 * 1000) {
                    if (adapter != null) {
                        adapter.reloadAds();
                        holder.getPresenter().refresh();
                    }
                }
            }
            Analytics.getInstance().sendEvent("enter_downloading_page", null);
            // Stamped after the comparison above, so the next entry is measured from this one.
            lastEnterTime = SystemClock.elapsedRealtime();
            this.wifiRemindLayout.setVisibility(View.GONE);
            // The battery banner shows while the app is not exempt from battery optimizations.
            boolean b = BatteryOptimizations.isBatteryOptimizationIgnored(requireContext());
            if (batteryPermissionLayout != null){
                if (!b) {
                    batteryPermissionLayout.setVisibility(View.VISIBLE);
                }else {
                    batteryPermissionLayout.setVisibility(View.GONE);
                }
            }else {
                // Before the banner view exists, the result is handed to a DividerVisibilityTask
                // that is posted to run 300 ms later.
                new Handler().postDelayed(new DividerVisibilityTask(0, this, b), 300);
            }
            holder.getPresenter().onStartAll();
            activity.presenterHolder.getPresenter().onPlayEnd();
        }
    }

    @Override
    public final void onDeActive() {
        // Clears isActive and calls the host's onPlayEnd, as onActive also does.
        isActive = false;
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.presenterHolder.getPresenter().onPlayEnd();
        }
    }

    // edit mode
    //选中操作
    public final void updateEditModeBar(){
        // Needs an attached context and edit mode; it passes the adapter's content count and
        // selected count to the edit bar.
        if (getContext() != null && editMode) {
            TitleBarHelper controller = editModeController;
            Context context = getContext();
            controller.updateSelectedCount(adapter.getContentCount(), context, adapter.getSelectedCount());
        }
    }

    /** A view of this fragment's layout by id, or null before the view exists. */
    public final View findCachedViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public final void showLoadingAdsDialog() {
        // The text comes from the application-wide context; the timer is started right after the
        // dialog is shown and is kept in loadingThread.
        LoadingProgressDialog dialog = LoadingProgressDialog.newInstance(AppContext.context.getString(R.string.loading_ads));
        dialog.showSafely(getActivity(), "LoadingProgressDialogFragment");
        (loadingThread = new AdLoadCountdownTimer(this, dialog)).start();
    }

    @Override
    public final void showEmptyResult() {
        // With no results, a MainActivity host is switched to tab 0; other hosts are ignored.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(0);
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void updateFilterState(int leftTime, boolean showAccelerate, boolean accelerateEnabled) {
        // Acts only once both the adapter and the accelerate view exist. With showAccelerate and
        // leftTime above 0, the view becomes an upgrade prompt showing the remaining trial time.
        // With leftTime of 0 or less it shows the plain accelerate prompt, and without
        // showAccelerate it is hidden.
        if (this.adapter != null) {
            AccelerateView view = accelerateView;
            if (view != null) {
                if (showAccelerate) {
                    if (leftTime > 0) {
                        view.isUpgradeRequired = true;
                        view.messageText.setVisibility(View.GONE);
                        view.acceleratingText.setVisibility(View.VISIBLE);
                        view.accelerateButton.setText(R.string.upgrade);
                        String string = view.getContext().getString(R.string.accelerating_left_trial_time);
                        String quantityString = view.getContext().getResources()
                                .getQuantityString(R.plurals.accelerating_left_time, leftTime, Integer.valueOf(leftTime));
                        // The prefix length marks where the bold part starts.
                        int length = string.length();
                        String text = string + " " + quantityString;
                        view.acceleratingText.setText(text);
                        AppCompatTextView textView = view.acceleratingText;
                        int length1 = text.length();
                        String current = textView.getText().toString();
                        // bold the remaining time part
                        SpannableString spannable = new SpannableString(current);
                        // Style 1 is Typeface.BOLD. For example, a 10-character prefix in 20
                        // characters of text bolds positions 10 to 20, which covers the joining
                        // space and the quantity string.
                        spannable.setSpan(new StyleSpan(1), length, length1, 18);
                        textView.setText(spannable);
                        textView.invalidate();
                    } else {
                        view.isUpgradeRequired = false;
                        view.messageText.setVisibility(View.VISIBLE);
                        view.acceleratingText.setVisibility(View.GONE);
                        view.accelerateButton.setText(R.string.accelerate);
                    }
                    accelerateView.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                DownloadListAdapter2 listAdapter = this.adapter;
                // The adapter is refreshed only when its accelerate flag actually changes.
                if (accelerateEnabled != listAdapter.accelerateEnabled) {
                    listAdapter.accelerateEnabled = accelerateEnabled;
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /** The list as the adapter's rows reach it. */
    public static final class ListHolder {
        public final DownloadingListFragment fragment;

        public ListHolder(DownloadingListFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Sheet for a single task. task must be set before onCreateView, which reads it right away.
     * The thumbnail source is resourceUrl, else url when localFilePath passes
     * DownloadOptionsCheck.isImage, else a RemoteThumbnailModel when the task has local data and a
     * url; with none of these, a default icon is chosen by extension.
     */
    public static class DownloadingTaskDialogFragment extends AbstractItemHolder {
        public DownloadingTaskData task;

        public DownloadingTaskDialogFragment() {}

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group,
                @Nullable Bundle bundle) {
            View view = inflater.inflate(R.layout.fragment_dialog_downloading_more, group);
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.img_thumbnail);
            DownloadingTaskData task = this.task;
            RequestBuilder<Drawable> request = null;
            String thumbnailUrl;
            RemoteThumbnailModel videoModel;
            if (!TextUtils.isEmpty(task.resourceUrl)) {
                thumbnailUrl = task.resourceUrl;
                videoModel = null;
            } else if (!DownloadOptionsCheck.isImage(task.localFilePath) || TextUtils.isEmpty(task.url)) {
                if (task.hasLocalData() && !TextUtils.isEmpty(task.url)) {
                    videoModel = new RemoteThumbnailModel(task.url, task.albumName, task.cookies, task.isAutoRetry);
                    thumbnailUrl = null;
                } else {
                    thumbnailUrl = null;
                    videoModel = null;
                }
            } else {
                thumbnailUrl = task.url;
                videoModel = null;
            }
            File file;
            if (thumbnailUrl != null && thumbnailUrl.startsWith("file://") && !thumbnailUrl.startsWith("file:///android_asset/")) {
                String path = Uri.decode(thumbnailUrl.substring(7));
                file = new File(path);
            } else {
                file = null;
            }
            // localFilePath is the value checked as the media type here: a video gets the video
            // placeholder, and anything else, including null, gets the picture one.
            String mimeType = task.localFilePath;
            int placeholder;
            if (mimeType != null && DownloadOptionsCheck.isVideo(mimeType)) {
                placeholder = R.drawable.ic_default_video;
            } else {
                placeholder = R.drawable.ic_default_picture;
            }
            if (file != null) {
                request = Glide.with(requireContext()).load(file);
            } else if (thumbnailUrl != null) {
                request = Glide.with(requireContext()).load(thumbnailUrl);
            } else if (videoModel != null) {
                request = Glide.with(requireContext()).load(videoModel);
            }
            if (request != null) {
                // The placeholder also serves as the error image, and the load runs at low
                // priority.
                request.placeholder(placeholder).error(placeholder).priority(Priority.LOW).into(thumbnailView);
            } else {
                // With no source, any Glide load on the view is cleared and a default thumbnail is
                // set from the url's extension; the unknown icon is the fallback when there is no
                // drawable or no url.
                Glide.with(requireContext()).clear(thumbnailView);
                String url = task.url;
                if (url != null) {
                    String extension = FileUtils2.getExtension(FileUtils2.toFileName(url));
                    Drawable drawable = ThumbnailHelper.getDefaultThumbnail(requireContext(), extension, task.localFilePath);
                    if (drawable != null) {
                        thumbnailView.setImageDrawable(drawable);
                    } else {
                        thumbnailView.setImageResource(R.drawable.ic_default_unknown);
                    }
                } else {
                    thumbnailView.setImageResource(R.drawable.ic_default_unknown);
                }
            }
            TextView nameView = (TextView) view.findViewById(R.id.tv_name);
            String name = task.title;
            // A non-empty title goes through getDisplayName; otherwise the empty or null title is
            // set as it is.
            nameView.setText(!TextUtils.isEmpty(name) ? FileUtils2.getDisplayName(name) : task.title);
            View copyTextLayout = (LinearLayout) view.findViewById(R.id.ll_copy_text);
            View playOnlineLayout = (LinearLayout) view.findViewById(R.id.ll_play_online);
            // Play online appears only for auto-retry tasks whose localFilePath checks as a video.
            if (task.isAutoRetry && DownloadOptionsCheck.isVideo(task.localFilePath)) {
                playOnlineLayout.setVisibility(View.VISIBLE);
            } else {
                playOnlineLayout.setVisibility(View.GONE);
            }
            View openWebsiteLayout = (LinearLayout) view.findViewById(R.id.ll_open_website);
            View deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
            copyTextLayout.setOnClickListener(new ActionClickListener3(this, 2));
            playOnlineLayout.setOnClickListener(new PreviewClickListener(this, 1));
            openWebsiteLayout.setOnClickListener(new DialogClickListener2(this, 0));
            deleteLayout.setOnClickListener(new uc(this, 2));
            return view;
        }

        /**
         * The int argument is ignored, so this builds the same state as the no-argument
         * constructor.
         */
        public DownloadingTaskDialogFragment(int i) {}
    }
}
