/*
 * Presenter-backed page that lists downloaded albums in a grid. The column count follows a stored
 * display mode, kept separately for the locked (vault) list and the normal list. onViewCreated
 * reads the lock flag, loads the mode from JSON preferences, and sets up the grid, adapter, empty
 * view and fast scroller; setDisplayMode writes the mode back and re-lays the grid. The presenter
 * answers through the AlbumGridView callbacks, which diff the albums into the adapter and drive
 * the child delete and sync progress dialogs, found by tag.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import social.media.downloader.video.picture.saver.R;

import app.ui2.AlbumListAdapter;
import ads.AdManager;
import app.presenter.PresenterBinding;
import callback.SortAndDisplayListener;
import app.download.view.AlbumGridView;
import app.download.view.AlbumView;
import app.controller.AppSettings;
import app.controller.ThumbnailHelper;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.CreateAlbumDialog;
import app.ui.dialog.DeleteProgressDialogFragment;
import app.ui.dialog.SyncAlbumProgressDialog;
import fastscroll.FastScrollListener;
import app.ui.AppUiHelpers;
import mode.IconResolver;
import app.module.Logger;
import app.mvp.BasePresenterFragment;
import scroll.FastScroller;
import setting.AlbumDisplayConfig;
import app.text.TextJoiner;
import app.ui.widget.AbstractItemHolder;

@PresenterBinding(DownloadedAlbumListPresenter.class)
public class DownloadedAlbumListFragment extends BasePresenterFragment<AlbumView>
        implements AlbumGridView, SortAndDisplayListener, CreateAlbumDialog.AlbumCreateCallback {

    public static final Logger LOG = Logger.create(DownloadedAlbumListFragment.class);

    /**
     * Read from the "is_locked" argument. It picks the vault or album mode field and is passed to
     * the presenter on every load.
     */
    public boolean isLocked;

    /**
     * Mode code read by configureLayoutManager: 1 gives 2 columns, 2 and 3 give 1 column, and
     * anything else gives 3.
     */
    public int displayMode; // view mode
    /**
     * Set by updateFastScroller: true only when the adapter holds more items than the limit for
     * the current mode.
     */
    public boolean fastScrollerVisible;

    public FrameLayout emptyView;
    public ThinkRecyclerView recyclerView;
    public AlbumListAdapter adapter;

    public ActivityResultLauncher<Intent> syncLauncher;
    public ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Loaded from preferences only while still null, so a later view recreation keeps both the
     * loaded values and the current displayMode.
     */
    public AlbumDisplayConfig albumSettings;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedState) {
        return inflater.inflate(R.layout.fragment_layout_downloaded_album_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Clearing the task list and notifying leaves the adapter empty before the fragment is
        // destroyed.
        if (adapter != null) {
            adapter.tasks = null;
            adapter.notifyDataSetChanged();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        syncLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new TryNowResultListener(this));
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ConfigFetchContinuation(this));
        // args
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments isLocked keeps its value, false on a new fragment, which means the
            // normal album list.
            isLocked = args.getBoolean("is_locked");
        }
        // rv
        recyclerView = view.findViewById(R.id.rv_downloaded_album);
        // The adapter gets displayMode as it stands now, which is 0 on a new fragment;
        // configureLayoutManager below pushes the final mode into it.
        adapter = new AlbumListAdapter(displayMode, requireContext());
        if (null == albumSettings) {
            AlbumDisplayConfig settings = new AlbumDisplayConfig();
            albumSettings = settings;
            Context context = requireContext();
            Logger settingsLog = AppSettings.logger;
            // These defaults (mode 3 for both lists) serialize to the fallback JSON, used only
            // when nothing is stored under the key.
            AlbumDisplayConfig defaults = new AlbumDisplayConfig();
            defaults.albumMode = 3;
            defaults.vaultMode = 3;
            String json = AppSettings.prefs.getString(context, "album_display_mode", defaults.toJson());
            try {
                // optInt yields 0 for a missing or non-numeric field, so that mode becomes 0. A
                // parse error leaves the settings as freshly constructed and is only logged.
                JSONObject object = new JSONObject(json);
                settings.albumMode = object.optInt("album");
                settings.vaultMode = object.optInt("albumVault");
            } catch (JSONException e) {
                AlbumDisplayConfig.LOG.error(null, e);
            }
            // The stored value is not the display mode itself; IconResolver.resolve maps either
            // the vault or the album field, chosen by the lock state.
            if (isLocked) {
                displayMode = IconResolver.resolve(albumSettings.vaultMode);
            } else {
                displayMode = IconResolver.resolve(albumSettings.albumMode);
            }
        }
        // configureLayoutManager also copies displayMode into the adapter, so it has to run after
        // the mode is known.
        configureLayoutManager();
        recyclerView.setAdapter(adapter);
        adapter.fragment = new ConfigHolder(this);
        // emptyView
        emptyView = view.findViewById(R.id.empty_view);
        ((RelativeLayout) view.findViewById(R.id.rl_vault_empty_view)).setVisibility(View.GONE);

        ((RelativeLayout) view.findViewById(R.id.rl_how_to_download)).setOnClickListener(new ActionClickListener2(
                this, 0));
        // fast scroller
        FastScroller fastScroller = new FastScroller(recyclerView);
        // requireNonNull fails at once if the handle drawable cannot be loaded, rather than
        // handing null to the scroller.
        Drawable handleDrawable = requireContext().getDrawable(R.drawable.bg_fast_scroll_handle);
        Objects.requireNonNull(handleDrawable);
        fastScroller.handleDrawable = handleDrawable;
        fastScroller.alwaysShow = false;
        fastScroller.callback = new FastScrollListener(this);
        fastScroller.attach();

        // The parent's file-list menu is told the current mode, only when the parent is a
        // DownloadedParentListFragment.
        Fragment fragment = getParentFragment();
        if (fragment instanceof DownloadedParentListFragment) {
            ((DownloadedParentListFragment) fragment).showFileListMenu(displayMode);
        }
        // Posting defers TaskRunnable(this, 0) to a later turn of the main looper, after this view
        // setup has finished.
        new Handler().post(new TaskRunnable(this, 0));
    }

    @Override
    public void setDisplayMode(int index) { // 设置页面模式
        int storedMode = androidx.datastore.preferences.protobuf.w_2.a(index);
        // Only the field for the current list is overwritten; the other keeps its value, and both
        // are saved together as one JSON string.
        if (isLocked) {
            albumSettings.vaultMode = storedMode;
        } else {
            albumSettings.albumMode = storedMode;
        }
        Context context = requireContext();
        String json = albumSettings.toJson();
        AppSettings.prefs.setString(context, "album_display_mode", json);
        // displayMode keeps the raw index, not the stored value, because configureLayoutManager
        // and the icon lookup both work on the index.
        this.displayMode = index;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DownloadedParentListFragment) {
            TitleBar.ButtonItem item = ((DownloadedParentListFragment) parentFragment).popupDisplayModeItem;
            // Without a display-mode item in the parent's title bar, the icon refresh is skipped,
            // but the grid is still re-laid below.
            if (item != null) {
                ((DownloadedParentListFragment) parentFragment).popupDisplayModeItem.icon = new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(this.displayMode));
                ((DownloadedParentListFragment) parentFragment).titleBar.updateButtons();
            }
        }
        // The column count and the fast-scroller limit both depend on the mode, so both are
        // refreshed after a change.
        configureLayoutManager();
        updateFastScroller();
    }

    @Override
    public void onGridRefresh() { // 专辑名存在
        Toast toast = Toast.makeText(requireContext(), getString(R.string.album_name_exist), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onAlbumCreate() { // 创建专辑
        // Albums are reloaded only while the page is started or resumed; a callback that arrives
        // while it is stopped is dropped.
        if (getLifecycle().getCurrentState() != Lifecycle.State.STARTED
                && getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        loadAlbums();
    }

    @Override
    public void onGridItemClick(int itemIndex) { // 选择了同步到相册  item 的内容
        // On completion the presenter is told to close the album. On dismissal an interstitial is
        // shown only if the activity exists and is resumed.
        SyncAlbumProgressDialog.SyncListener syncListener = new SyncAlbumProgressDialog.SyncListener() { // 进度设置

            @Override
            public final void onComplete() {
                presenterHolder.getPresenter().onAlbumClose();
            }

            @Override
            public final void onDismiss() {
                ComponentActivity activity = getActivity();
                if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    AdManager.getInstance().showInterstitialAd(activity, "I_ExportToSystemAlbum", null);
                }
            }
        };
        SyncAlbumProgressDialog.show(this, itemIndex, syncListener);
    }

    @Override
    public void onGridItemRemoved(int itemIndex) { // 同步删除  item 的内容
        // A cancelled delete asks the presenter to refresh the albums. Dismissal again shows an
        // interstitial only while the activity is resumed.
        DeleteProgressDialogFragment.Listener delListener = new DeleteProgressDialogFragment.Listener() { // 进度设置

            @Override
            public void onCancelled() {
                presenterHolder.getPresenter().onAlbumRefresh();
            }

            @Override
            public void onDismiss() {
                ComponentActivity activity = getActivity();
                if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    AdManager.getInstance().showInterstitialAd(activity, "I_DeleteDownloadedTask", null);
                }
            }
        };
        DeleteProgressDialogFragment.show(this, itemIndex, delListener);
    }

    @Override
    public void onGridScroll(int index, int total) { // 内部相册删除.有个进度条
        Fragment fragment = getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (fragment instanceof DeleteProgressDialogFragment) {
            DeleteProgressDialogFragment deleteProgressDialogFragment = (DeleteProgressDialogFragment) fragment;
            // Integer math: index 3 of total 8 gives 300 / 8 = 37 percent with 5 remaining. total
            // must be above 0, since integer division by zero throws.
            deleteProgressDialogFragment.updateProgress(index * 100 / total, total - index);
        }
    }

    @Override
    public void updateGridScale(float index, float total, float param3, int param4) { // 内部相册导出.有个进度条
        Fragment fragment = getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment instanceof SyncAlbumProgressDialog) {
            ((SyncAlbumProgressDialog) fragment).updateProgress(total, param3, (int) (index * 100f / param4), (int) (param4 - index));
        }
    }

    @Override
    public void updateGridCounts(int succeed, int failed, int total) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (!(fragment instanceof SyncAlbumProgressDialog)) {
            return;
        }
        SyncAlbumProgressDialog syncAlbumProgressDialog = (SyncAlbumProgressDialog) fragment;
        // While succeed plus failed is below total, the dialog is closed without a summary. Once
        // everything is counted, failures are reported first and showSucceed always receives
        // total; for example, 7, 1 and 8 give showFailed(1) and then showSucceed(8).
        if ((succeed + failed) < total) {
            syncAlbumProgressDialog.dismissAllowingStateLoss();
        } else {
            if (failed > 0) {
                syncAlbumProgressDialog.showFailed(failed);
            }
            syncAlbumProgressDialog.showSucceed(total);
        }
    }

    @Override
    public void showAlbumCovers(@Nullable ArrayList<AlbumWithCoverTask> tasks) {
        AlbumListAdapter adapter = this.adapter;
        // With both an old and a new list, DiffUtil computes item-level changes. The list is
        // swapped in before dispatching so the adapter binds the new data when notified. If either
        // list is null, a full refresh is done instead.
        if (adapter.tasks != null && tasks != null) {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AlbumListAdapter.AlbumDiffCallback(adapter.tasks, tasks));
            adapter.tasks = tasks;
            result.dispatchUpdatesTo(adapter);
        } else {
            adapter.tasks = tasks;
            adapter.notifyDataSetChanged();
        }
        // A null or empty list shows the empty view.
        emptyView.setVisibility(tasks != null && tasks.size() != 0 ? View.GONE : View.VISIBLE);
        // The item count may have changed, so the fast-scroller threshold is checked again.
        updateFastScroller();
    }

    @Override
    public void onGridEmpty() {
        loadAlbums();
    }

    @Override
    public void setGridColumns(int count) {
        // If the delete dialog is present, it gets the final count before the albums are reloaded.
        Fragment frag = getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (frag instanceof DeleteProgressDialogFragment) {
            ((DeleteProgressDialogFragment) frag).showResult(count);
        }
        loadAlbums();
    }

    /**
     * Action sheet for one album. album must be set before the view is created, since onCreateView
     * reads it without a null check.
     */
    public static class AlbumMoreDialogFragment extends AbstractItemHolder {
        public AlbumWithCoverTask album;
        public int syncEnabled;

        public AlbumMoreDialogFragment() {}

        @Override
        public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState) {
            View containerView = inflater.inflate(R.layout.fragment_dialog_downloaded_album_more, container);
            AlbumWithCoverTask coverTask = album;
            Album data = coverTask.album;
            // A wrapper without an album closes the sheet at once but still returns the inflated
            // view.
            if (data == null) {
                dismiss();
                return containerView;
            }
            ImageView thumbnail = containerView.findViewById(R.id.img_thumbnail);
            TextView title = containerView.findViewById(R.id.tv_title);
            LinearLayout deleteLayout = containerView.findViewById(R.id.ll_delete);
            LinearLayout syncToAlbum = containerView.findViewById(R.id.ll_sync_to_album);
            LinearLayout renameLayout = containerView.findViewById(R.id.ll_rename);
            // A syncEnabled of 0 hides the sync-to-album row; any other value leaves it visible.
            if (syncEnabled == 0) {
                syncToAlbum.setVisibility(View.GONE);
            }
            ThumbnailHelper.loadMedia(
                    getContext(),
                    thumbnail,
                    coverTask.coverPath,
                    coverTask.coverUrl,
                    coverTask.album.coverTaskId,
                    coverTask.coverName,
                    coverTask.coverDate,
                    R.drawable.ic_vector_album_list_thumbnail
            );
            title.setText(data.name);
            syncToAlbum.setOnClickListener(new ActionClickListener3(0,
                    this, data));
            renameLayout.setOnClickListener(new RenameClickListener(0, this, data));
            deleteLayout.setOnClickListener(new ClickActionListener(0, this, data));
            return containerView;
        }

        public AlbumMoreDialogFragment(int i) {}
    }

    public void loadAlbums() {
        // Each load passes the lock flag to the presenter.
        presenterHolder.getPresenter().setAlbumEnabled(isLocked);
    }

    /** Loads the albums once the page is started; a page not yet started waits for onActive. */
    public void loadWhenActive() {
        // Delegates to onActive, so the started-or-resumed check there decides whether loadAlbums
        // runs on this call.
        onActive();
    }

    public void onActive() {
        Logger log = DownloadedAlbumListFragment.LOG;
        log.debug("onActive");
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED
                && getLifecycle().getCurrentState() != Lifecycle.State.STARTED) {
            log.debug("Not resumed or started. Don't load Data");
            return;
        }
        loadAlbums();
    }

    public void updateFastScroller() {
        // Strictly more items than the limit shows the scroller. With a limit of 20, 25 items show
        // it and 20 items keep it hidden.
        int computedPercent = AppUiHelpers.getDialogPercent(displayMode);
        String logMessage = TextJoiner.join(computedPercent, "refreshShouldShowFastScroller, itemCountLimit: ",
                ", mAdapter.getItemCount(): ").
                append(adapter.getItemCount()).toString();
        LOG.debug(logMessage);
        fastScrollerVisible = computedPercent < adapter.getItemCount();
    }

    /**
     * Confirmation sheet for one album. A positive click passes the "album_id" argument to the
     * parent list's presenter through onAlbumOpened, then dismisses the sheet.
     */
    public static class DeleteAlbumDialogFragment extends BottomTipsDialogFragment {

        @Override
        public void onNegativeClick() {
            dismiss();
        }

        @Override
        public int getPositiveTextColor() {
            return requireContext().getColor(R.color.white_transparency_100);
        }

        @Override
        public void onPositiveClick() {
            // Without a context or arguments the click does nothing and the sheet stays open. With
            // arguments the sheet is dismissed even when the parent is not the album list.
            if (getContext() != null) {
                Fragment parent = getParentFragment();
                if (getArguments() != null) {
                    if (parent instanceof DownloadedAlbumListFragment) {
                        BasePresenterFragment<AlbumView> presenterFragment = (DownloadedAlbumListFragment) parent;
                        // getLong returns 0 when the key is missing.
                        long albumId = getArguments().getLong("album_id");
                        presenterFragment.presenterHolder.getPresenter().onAlbumOpened(albumId);
                    }
                    dismiss();
                }
            }
        }
    }

    public void configureLayoutManager() {
        // A one-column grid manager is installed the first time; later calls reuse it and only
        // change the spans.
        if (recyclerView.getLayoutManager() == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // For example, mode 1 gives 2 columns with adInterval 41; modes 2 and 3 give 1 column
            // with 21 and 31; any other mode, including 0, gives 3 columns with 91.
            if (displayMode == 1) {
                setupGridLayout(layoutManager, 2, 41);
            } else if (displayMode == 2) {
                setupGridLayout(layoutManager, 1, 21);
            } else if (displayMode == 3) {
                setupGridLayout(layoutManager, 1, 31);
            } else {
                setupGridLayout(layoutManager, 3, 91);
            }

            // Full redraw so every visible item is rebound with the new mode.
            adapter.displayMode = displayMode;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The span lookup is replaced on each call and reads the span count from the manager at lookup
     * time, so full-row items follow the current column count.
     */
    public void setupGridLayout(GridLayoutManager layoutManager, int spanCount, int gridItemSize) {
        layoutManager.setSpanCount(spanCount);
        // items of view type -1 take up the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == -1) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        adapter.adInterval = gridItemSize;
    }
}
