/*
 * Click handler whose type picks the job. Type 0 unchecks a batch of downloaded items through the
 * DownloadedListFragment presenter, using the long ids given as extra. Any other type handles one
 * subtitle menu item inside a SubtitleOffsetDialog; the item type's ordinal chooses toggling
 * subtitles (0), a local file browser sheet (1), an online search sheet (2), the sync dialog (3)
 * or the style sheet (4). Each sheet is built, wired with its listeners and shown through
 * PlayerSheetContract. Subtitle searches and the enabled-state write run on
 * AppExecutors.background.
 */
package app.browser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.convert.CallbackAdapter;

import analytics.Analytics;

import app.cast2.CastWebVideoClickListener;

import app.download.view.BatchView;

import app.listener.AdsDebugListener;
import app.listener.DismissClickListener;
import app.listener.DownloadLocationListener;
import app.listener.DownloadPathResultListener;
import app.player.ui.ShowSyncDialogRunnable;

import app.module.AppExecutors;
import app.module.Logger;

import app.mvp.BasePresenterFragment;

import app.player.PlayerLogCallback;

import app.settings.AppPreferences;
import app.settings.PlayerConfig;

import app.player.menu.SubtitleMenuItem;

import sheet.PlayerSheetContract;

import app.player.ui.FileBrowserUpdater;
import app.player.ui.KeyboardShowFocusListener;
import app.player.ui.SearchEditorActionListener;
import app.player.ui.SubtitleOffsetDialog;
import app.player.ui.TextVisibilityWatcher;
import app.player.ui.TypeFilterListener;

import vs.LocaleNames;
import vs.ThVideoPlayerUtils;

import app.prefs.PreferenceStore;

import subtitles.SubtitleSource;

import app.ui.adapter.SubtitleFileAdapter;
import app.ui.adapter.SubtitleMenuAdapter;

import app.ui.layout.ClickDispatcher;

import app.video.ControlCallbackHolder;
import app.video.ControllerHolder;
import app.video.FullScreenVideoWidgetController;
import app.video.OnlineSubtitleSearchCallback;
import app.video.PlayManagerCallbackImpl;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import subtitle2.SubtitleController;
import subtitle2.SubtitleEnabledCallback;
import subtitle2.SubtitleEnabledTask;
import subtitle2.SubtitleManager;
import subtitle2.SubtitleSearchTask;

import java.io.File;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public final class SubtitleMenuClickListener implements View.OnClickListener {
    /**
     * 0 selects the batch-uncheck branch; any other value selects the subtitle menu branch.
     */
    public final int type;

    public final Object target;

    /**
     * For type 0 this must be a long[] of ids; otherwise it must be a SubtitleMenuItem. Both this
     * and target are cast without checks in onClick.
     */
    public final Object extra;

    public SubtitleMenuClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object extra = this.extra;
        Object target = this.target;
        switch (type) {
            case 0:
                BasePresenterFragment presenterFragment = (DownloadedListFragment) target;
                long[] ids = (long[]) extra;
                Logger logger = DownloadedListFragment.LOG;
                BatchView batchView = ((DownloadedListFragment) presenterFragment).presenterHolder.getPresenter();
                // Passing false unchecks every given id in a single presenter call.
                batchView.setBatchChecked(ids, false);
                return;
            default:
                SubtitleMenuAdapter subtitleMenuAdapter = (SubtitleMenuAdapter) target;
                SubtitleMenuItem menuItem = (SubtitleMenuItem) extra;
                SubtitleOffsetDialog subtitleOffsetDialog = subtitleMenuAdapter.dialog;
                // With no sheet the click does nothing.
                if (subtitleOffsetDialog != null) {
                    Logger dialogLogger = SubtitleOffsetDialog.LOG;
                    // The nested checks map ordinals 0 through 4 to their actions. Any higher
                    // ordinal returns without doing anything.
                    int ordinal = menuItem.type.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        Analytics.getInstance().logEvent("click_subtitle_style", null);
                                        SubtitleController subtitleController = subtitleOffsetDialog.subtitleController;
                                        // The style sheet needs both the subtitle controller and
                                        // the dialog callback. If either is missing, the problem
                                        // is logged and the click ends.
                                        if (subtitleController == null) {
                                            dialogLogger.error("Cannot show style sheet: subtitle controller is null", null);
                                            return;
                                        } else if (subtitleOffsetDialog.callback == null) {
                                            dialogLogger.error("Cannot show style sheet: callback is null", null);
                                            return;
                                        } else {
                                            // The settings are requested from the controller
                                            // asynchronously and handed to an AdsDebugListener
                                            // bound to the dialog.
                                            subtitleController.getSettings(new AdsDebugListener(subtitleOffsetDialog));
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                Analytics.getInstance().logEvent("click_subtitle_sync", null);
                                SubtitleController syncController = subtitleOffsetDialog.subtitleController;
                                // Like the style option, sync needs both the controller and the
                                // callback, and each missing one is logged separately.
                                if (syncController == null) {
                                    dialogLogger.error("Cannot show sync dialog: subtitle controller is null", null);
                                    return;
                                } else if (subtitleOffsetDialog.callback == null) {
                                    dialogLogger.error("Cannot show sync dialog: callback is null", null);
                                    return;
                                } else {
                                    // The sync dialog opens with the stored offset once the offset sheet has closed.
                                    syncController.getSyncOffset(offset -> subtitleOffsetDialog.post(new ShowSyncDialogRunnable(subtitleOffsetDialog, offset)));
                                    return;
                                }
                            }
                            Analytics.getInstance().logEvent("click_select_online_subtitle", null);
                            SubtitleOffsetDialog.OffsetListener offsetListener = subtitleOffsetDialog.callback;
                            // Unlike the other options, a missing callback here returns without
                            // logging. The callback is cast to ControllerHolder, so any other
                            // implementation throws.
                            if (offsetListener != null) {
                                ControllerHolder controllerHolder = (ControllerHolder) offsetListener;
                                FullScreenVideoWidgetController fullScreenVideoWidgetController = controllerHolder.controller;
                                PlayManagerCallbackImpl playManagerCallbackImpl = fullScreenVideoWidgetController.callbacks;
                                Context context = fullScreenVideoWidgetController.context;
                                Uri uri = null;
                                if (playManagerCallbackImpl != null) {
                                    int currentIndex = playManagerCallbackImpl.getCurrentIndex();
                                    // The uri stays null when there are no callbacks, the index is
                                    // negative, there is no adapter, or the index is past the end.
                                    // For example, index 3 with count 3 gives null.
                                    if (currentIndex >= 0 && playManagerCallbackImpl.getAdapter() != null && playManagerCallbackImpl.getAdapter().getCount() > currentIndex) {
                                        uri = ThVideoPlayerUtils.readMediaItem(playManagerCallbackImpl.getAdapter(), currentIndex).uri;
                                    }
                                }
                                SubtitleOnlineSearchSheetView subtitleOnlineSearchSheetView = new SubtitleOnlineSearchSheetView(context);
                                // "en" is both the sheet's starting language and the fallback used
                                // below when no language can be found.
                                String language = "en";
                                subtitleOnlineSearchSheetView.language = "en";
                                subtitleOnlineSearchSheetView.fileName = "all";
                                subtitleOnlineSearchSheetView.savedSoftInputMode = -1;
                                subtitleOnlineSearchSheetView.keyboardOffset = 0;
                                subtitleOnlineSearchSheetView.savedBottomPadding = 0;
                                // Inflating with the sheet as root attaches the layout to the
                                // sheet and returns the sheet itself, so container is the sheet
                                // view.
                                View inflate = LayoutInflater.from(context).inflate(R.layout.th_view_subtitle_online_search_sheet, subtitleOnlineSearchSheetView);
                                subtitleOnlineSearchSheetView.container = inflate;
                                View contentView = inflate.findViewById(R.id.ll_subtitle_content);
                                subtitleOnlineSearchSheetView.panel = contentView;
                                if (contentView != null) {
                                    // The content's original bottom padding is recorded here. It
                                    // stays 0 when the content view is absent.
                                    subtitleOnlineSearchSheetView.savedBottomPadding = contentView.getPaddingBottom();
                                }
                                subtitleOnlineSearchSheetView.dragHandle = subtitleOnlineSearchSheetView.container.findViewById(R.id.drag_handle);
                                subtitleOnlineSearchSheetView.container.findViewById(R.id.subtitle_mask).setOnClickListener(new DismissClickListener(subtitleOnlineSearchSheetView, 3));
                                BottomSheetTitleBar bottomSheetTitleBar = (BottomSheetTitleBar) subtitleOnlineSearchSheetView.container.findViewById(R.id.title_bar);
                                if (bottomSheetTitleBar != null) {
                                    bottomSheetTitleBar.setTitle(R.string.subtitle_online);
                                    bottomSheetTitleBar.setOnBackClickListener(new CallbackAdapter(subtitleOnlineSearchSheetView, 7));
                                }
                                ((TextView) subtitleOnlineSearchSheetView.container.findViewById(R.id.tv_website)).setText("opensubtitles.org");
                                // The language row, search button and radio group are used below
                                // without null checks, so the layout must contain them.
                                View selectLanguageView = (ViewGroup) subtitleOnlineSearchSheetView.container.findViewById(R.id.ll_select_language);
                                subtitleOnlineSearchSheetView.languageLabel = (TextView) subtitleOnlineSearchSheetView.container.findViewById(R.id.tv_language);
                                subtitleOnlineSearchSheetView.searchInput = (EditText) subtitleOnlineSearchSheetView.container.findViewById(R.id.et_search);
                                subtitleOnlineSearchSheetView.icon = (ImageView) subtitleOnlineSearchSheetView.container.findViewById(R.id.ic_clear);
                                View searchButton = (Button) subtitleOnlineSearchSheetView.container.findViewById(R.id.btn_search);
                                RadioGroup radioGroup = (RadioGroup) subtitleOnlineSearchSheetView.container.findViewById(R.id.rg_type);
                                PreferenceStore store = AppPreferences.store;
                                // A missing key yields "en". The repair block below runs only when
                                // the stored value is an empty string.
                                String savedLanguage = store.getString(context, "subtitle_search_language", "en");
                                if (TextUtils.isEmpty(savedLanguage)) {
                                    // If a locale provider is configured, the device locale's
                                    // language fills an empty value; otherwise the value stays
                                    // empty and "en" is used. The result is written back, so the
                                    // repair happens once. Example: empty stored value, provider
                                    // set, device "fr" gives "fr" saved.
                                    if (PlayerConfig.instance.localeProvider != null) {
                                        Locale locale = Locale.getDefault();
                                        savedLanguage = locale.getLanguage();
                                    }
                                    if (!TextUtils.isEmpty(savedLanguage)) {
                                        language = savedLanguage;
                                    }
                                    store.putString(context, "subtitle_search_language", language);
                                    savedLanguage = language;
                                }
                                // The label shows the display name that LocaleNames gives for the
                                // language code.
                                subtitleOnlineSearchSheetView.setLanguage(savedLanguage, LocaleNames.getLanguageDisplayName(savedLanguage));
                                selectLanguageView.setOnClickListener(new CastWebVideoClickListener(subtitleOnlineSearchSheetView, 1));
                                radioGroup.setOnCheckedChangeListener(new TypeFilterListener(subtitleOnlineSearchSheetView));
                                searchButton.setOnClickListener(new ClickDispatcher(subtitleOnlineSearchSheetView, 1));
                                subtitleOnlineSearchSheetView.searchInput.setOnEditorActionListener(new SearchEditorActionListener(subtitleOnlineSearchSheetView));
                                subtitleOnlineSearchSheetView.searchInput.setOnFocusChangeListener(new KeyboardShowFocusListener(subtitleOnlineSearchSheetView));
                                ImageView imageView = subtitleOnlineSearchSheetView.icon;
                                if (imageView != null) {
                                    imageView.setOnClickListener(new com.vungle.ads.internal.ui.view.j_2(subtitleOnlineSearchSheetView, 3));
                                }
                                EditText editText = subtitleOnlineSearchSheetView.searchInput;
                                // The text watcher and the initially hidden clear icon are set up
                                // only when both the input and the icon exist.
                                if (!(editText == null || subtitleOnlineSearchSheetView.icon == null)) {
                                    editText.addTextChangedListener(new TextVisibilityWatcher(subtitleOnlineSearchSheetView));
                                    subtitleOnlineSearchSheetView.icon.setVisibility(View.GONE);
                                }
                                subtitleOnlineSearchSheetView.context = context;
                                // The video path may be null here, for example when no current
                                // item could be read.
                                subtitleOnlineSearchSheetView.setVideoPath(uri);
                                PlayerLogCallback playerLogCallback = PlayerConfig.instance.logCallback;
                                SubtitleSource subtitleSource = new SubtitleSource(playerLogCallback);
                                // The search callback joins the controller holder, the sheet and a
                                // new SubtitleSource that logs through the player's log callback.
                                subtitleOnlineSearchSheetView.setOnlineSearchSheetCallback(new OnlineSubtitleSearchCallback(controllerHolder, subtitleOnlineSearchSheetView, subtitleSource));
                                PlayerSheetContract.getInstance(context).show(subtitleOnlineSearchSheetView);
                                return;
                            }
                            return;
                        }
                        Analytics.getInstance().logEvent("click_select_local_subtitle", null);
                        SubtitleOffsetDialog.OffsetListener localOffsetListener = subtitleOffsetDialog.callback;
                        // Unlike the online option, a missing callback for the local browser is
                        // logged before returning.
                        if (localOffsetListener == null) {
                            dialogLogger.error("Cannot show file browser sheet: callback is null", null);
                            return;
                        }
                        ControllerHolder localControllerHolder = (ControllerHolder) localOffsetListener;
                        FullScreenVideoWidgetController localWidgetController = localControllerHolder.controller;
                        FragmentActivity activity = localWidgetController.fragment.getActivity();
                        // A fragment with no activity returns null here, and then no sheet is
                        // built.
                        if (activity == null) {
                            FullScreenVideoWidgetController.LOG.error("Cannot show file browser sheet: fragment activity is null", null);
                            return;
                        }
                        SubtitleFileBrowserSheetView subtitleFileBrowserSheetView = new SubtitleFileBrowserSheetView(activity);
                        // As with the online sheet, inflating into the sheet makes the returned
                        // view the sheet itself.
                        View sheetView = LayoutInflater.from(activity).inflate(R.layout.th_view_subtitle_file_browser_sheet, subtitleFileBrowserSheetView);
                        subtitleFileBrowserSheetView.sheet = sheetView;
                        subtitleFileBrowserSheetView.panel = sheetView.findViewById(R.id.ll_file_browser_content);
                        subtitleFileBrowserSheetView.sheet.findViewById(R.id.file_browser_mask).setOnClickListener(new FragmentClickListener2(subtitleFileBrowserSheetView, 2));
                        subtitleFileBrowserSheetView.scrim = subtitleFileBrowserSheetView.sheet.findViewById(R.id.drag_handle);
                        BottomSheetTitleBar fileBrowserTitleBar = (BottomSheetTitleBar) subtitleFileBrowserSheetView.sheet.findViewById(R.id.title_bar);
                        subtitleFileBrowserSheetView.titleBar = fileBrowserTitleBar;
                        if (fileBrowserTitleBar != null) {
                            fileBrowserTitleBar.setTitle(R.string.subtitle_select_file);
                            subtitleFileBrowserSheetView.titleBar.setOnBackClickListener(new DownloadPathResultListener(subtitleFileBrowserSheetView));
                        }
                        subtitleFileBrowserSheetView.listContainer = (ViewGroup) subtitleFileBrowserSheetView.sheet.findViewById(R.id.data_view);
                        subtitleFileBrowserSheetView.emptyContainer = (ViewGroup) subtitleFileBrowserSheetView.sheet.findViewById(R.id.empty_view);
                        subtitleFileBrowserSheetView.loadingContainer = (ViewGroup) subtitleFileBrowserSheetView.sheet.findViewById(R.id.loading_view);
                        subtitleFileBrowserSheetView.titleText = (TextView) subtitleFileBrowserSheetView.sheet.findViewById(R.id.tv_current_path);
                        subtitleFileBrowserSheetView.headerLayout = (LinearLayout) subtitleFileBrowserSheetView.sheet.findViewById(R.id.ll_up_one_level);
                        subtitleFileBrowserSheetView.footerLayout = (LinearLayout) subtitleFileBrowserSheetView.sheet.findViewById(R.id.ll_folder_title);
                        subtitleFileBrowserSheetView.buttonLayout = (LinearLayout) subtitleFileBrowserSheetView.sheet.findViewById(R.id.ll_manually_select);
                        ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView) subtitleFileBrowserSheetView.sheet.findViewById(R.id.rv_file_list);
                        subtitleFileBrowserSheetView.recyclerView = thinkRecyclerView;
                        // The list is vertical. The recycler is dereferenced directly, so the
                        // layout must contain rv_file_list.
                        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        // File clicks in the list are routed to a DownloadLocationListener bound
                        // to this sheet.
                        SubtitleFileAdapter subtitleFileAdapter = new SubtitleFileAdapter(new DownloadLocationListener(subtitleFileBrowserSheetView));
                        subtitleFileBrowserSheetView.adapter = subtitleFileAdapter;
                        subtitleFileBrowserSheetView.recyclerView.setAdapter(subtitleFileAdapter);
                        ViewGroup emptyContainer = subtitleFileBrowserSheetView.emptyContainer;
                        // The empty view is attached only if the layout provides one.
                        if (emptyContainer != null) {
                            subtitleFileBrowserSheetView.recyclerView.setEmptyView(emptyContainer);
                        }
                        View headerView = subtitleFileBrowserSheetView.headerLayout;
                        if (headerView != null) {
                            headerView.setOnClickListener(new MultiActionClickListener(subtitleFileBrowserSheetView, 3));
                        }
                        View manualSelectView = subtitleFileBrowserSheetView.buttonLayout;
                        if (manualSelectView != null) {
                            manualSelectView.setOnClickListener(new DeleteActionClickListener(subtitleFileBrowserSheetView, 1));
                        }
                        subtitleFileBrowserSheetView.activity = activity;
                        PlayManagerCallbackImpl localCallbacks = localWidgetController.callbacks;
                        // If callbacks exist but their manager has no subtitle controller, the
                        // method logs and returns before the sheet is shown. If callbacks are
                        // null, it continues without a controller.
                        if (localCallbacks != null) {
                            SubtitleController widgetSubtitleController = localCallbacks.manager.subtitleController;
                            if (widgetSubtitleController == null) {
                                FullScreenVideoWidgetController.LOG.error("SubtitleController is null", null);
                                return;
                            }
                            subtitleFileBrowserSheetView.setSubtitleController(widgetSubtitleController);
                        }
                        subtitleFileBrowserSheetView.setFileBrowserSheetCallback(new ControlCallbackHolder(localControllerHolder));
                        // Without a controller, nothing is loaded, but the sheet is still shown
                        // below.
                        if (subtitleFileBrowserSheetView.subtitleController == null) {
                            SubtitleFileBrowserSheetView.LOG.error("Cannot initialize: SubtitleController is null", null);
                        } else {
                            // The loading state appears before either load path starts, and the
                            // search path updates it later from the background.
                            subtitleFileBrowserSheetView.showLoadingState();
                            SubtitleController sheetSubtitleController = subtitleFileBrowserSheetView.subtitleController;
                            if (sheetSubtitleController != null) {
                                String videoPath = sheetSubtitleController.videoPath;
                                // With no current video path, the general subtitle list is loaded
                                // instead of searching by name.
                                if (videoPath == null || videoPath.isEmpty()) {
                                    subtitleFileBrowserSheetView.loadSubtitles();
                                } else {
                                    String name = new File(videoPath).getName();
                                    // 46 is the code of '.'. The extension is cut only when the
                                    // dot is not the first character: "movie.part1.mp4" becomes
                                    // "movie.part1", while ".srt" is kept whole.
                                    int lastIndexOf = name.lastIndexOf(46);
                                    if (lastIndexOf > 0) {
                                        name = name.substring(0, lastIndexOf);
                                    }
                                    // An empty base name also falls back to the general list.
                                    if (TextUtils.isEmpty(name)) {
                                        subtitleFileBrowserSheetView.loadSubtitles();
                                    } else {
                                        SubtitleController searchController = subtitleFileBrowserSheetView.subtitleController;
                                        FileBrowserUpdater fileBrowserUpdater = new FileBrowserUpdater(subtitleFileBrowserSheetView);
                                        SubtitleManager subtitleManager = searchController.repository;
                                        SubtitleSearchTask subtitleSearchTask = new SubtitleSearchTask(subtitleManager, name, fileBrowserUpdater, 0);
                                        // The search by base name runs on the background executor,
                                        // and FileBrowserUpdater carries the results back to the
                                        // sheet.
                                        AppExecutors.background.execute(subtitleSearchTask);
                                    }
                                }
                            }
                        }
                        // The sheet is shown at once; search results fill it in later.
                        PlayerSheetContract.getInstance(activity).show(subtitleFileBrowserSheetView);
                        return;
                    }
                    // Ordinal 0 toggles subtitles. Without a controller the click does nothing and
                    // the menu is not refreshed.
                    SubtitleController toggleController = subtitleOffsetDialog.subtitleController;
                    if (toggleController != null) {
                        // The new state is the inverse of the dialog's own flag, not of the
                        // controller's enabled field.
                        boolean enable = !subtitleOffsetDialog.subtitleEnabled;
                        String currentVideoPath = toggleController.videoPath;
                        // With no video path nothing is written, but the dialog's flag still flips
                        // and the menu still refreshes below.
                        if (currentVideoPath == null || currentVideoPath.isEmpty()) {
                            SubtitleController.LOG.error("Cannot set subtitle enabled: current video path is null or empty", null);
                        } else {
                            boolean wasEnabled = toggleController.enabled;
                            SubtitleManager toggleManager = toggleController.repository;
                            String path = toggleController.videoPath;
                            // The callback receives both the requested state and the controller's
                            // state before the change.
                            SubtitleEnabledCallback subtitleEnabledCallback = new SubtitleEnabledCallback(toggleController, enable, wasEnabled);
                            SubtitleEnabledTask subtitleEnabledTask = new SubtitleEnabledTask(toggleManager, path, enable, subtitleEnabledCallback);
                            AppExecutors.background.execute(subtitleEnabledTask);
                        }
                        // The dialog's flag and menu update right away, before the background
                        // write has finished.
                        subtitleOffsetDialog.subtitleEnabled = enable;
                        subtitleOffsetDialog.refreshMenu();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
