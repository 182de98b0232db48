/*
 * Shows downloaded files as a cursor-backed grid or list and handles multi-select editing,
 * sorting, filtering, display modes and per-item menus. Requests go to a presenter. The presenter
 * answers through the view callbacks here: data loads and progress for delete, sync, transfer and
 * album moves, each of which looks up its progress dialog in the child FragmentManager by tag.
 * albumId comes from arguments and decides which bottom-bar actions and which sort source apply;
 * albumId and filterState are the inputs to every reload made through saveState. Nested dialog
 * fragments are shown as children and reach this fragment's presenter through getParentFragment().
 * onViewCreated registers the EventBus and consent helper, and onDestroy releases them.
 */
package app.browser;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.presenter.PresenterBinding;
import app.listener.AdClickRouter;
import app.listener.BookmarksClickListener;
import app.listener.BookmarksDeleteClickListener;
import app.listener.MultiActionClickListener3;
import logging.Log2;
import app.listener.MultiActionClickListener2;
import app.listener.RoutedClickListener;
import app.listener.SettingCallbackListener;
import app.listener.ToolbarClickListener;
import app.listener.WebBrowserCallbackHandler;
import app.media.AppJumpUtils;
import app.media.MediaUtils;
import app.media2.FlacExtractorFactory;
import app.ads.convert.CallbackAdapter;
import app.module.AppContext;
import app.module.Logger;
import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.controller.ThumbnailHelper;
import app.ui.AppUiHelpers;
import app.ui.widget.AbstractItemHolder;
import app.ui.widget.TitleBarHelper;
import app.ui.dialog.AlbumSelectDialog;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.ChangeAlbumProgressDialog;
import app.ui.dialog.DeleteProgressDialogFragment;
import app.ui.dialog.DownloadLocationDialogFragment;
import app.ui.dialog.FilterDialog;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.RenameFileDialogFragment;
import app.ui.dialog.SortDialog;
import app.ui.dialog.SyncAlbumProgressDialog;
import app.ui.dialog.TransferFilesProgressDialogFragment;
import app.ui2.DownloadListAdapter;
import app.download.view.BatchView;
import app.download.view.DownloadTaskView;
import app.download.view.ActionHolder;
import app.download.view.CompletedView;
import app.download.view.FileListView;
import app.download.view.MarkView;
import scroll.FastScroller;
import fastscroll.FastScrollListener;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.storage2.SdCardScanTask;
import license.refresh.LicenseManager;
import license.refresh.LicenseManager.LicenseStatusChangedEvent;
import mode.IconResolver;
import notification.DailyNotificationConfig;
import analytics.Analytics;
import ads.AdManager;
import adformat.AdFormat2;
import nativead.NativeAdRecyclerAdapter;
import app.selection.ItemTouchListener;
import app.consent.ConsentHelper;
import model.AlbumSortParams;
import model.FilterState;
import app.mvp.BasePresenterFragment;
import callback.SortAndDisplayListener;
import download.cursor.DownloadedTaskCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import social.media.downloader.video.picture.saver.R;

/**
 * The annotation binds DownloadedListPresenter to this fragment; every
 * presenterHolder.getPresenter() call below reaches that instance. The view callbacks implemented
 * here are how the presenter reports back.
 */
@PresenterBinding(DownloadedListPresenter.class)
public class DownloadedListFragment extends BasePresenterFragment<BatchView> implements DownloadTaskView, SortAndDisplayListener, SortDialog.SortSelectListener {
    public static final Logger LOG = Logger.create(DownloadedListFragment.class);
    // 任务列表
    public DownloadListAdapter adapter;
    public ThinkRecyclerView recyclerView;
    // 当前处于多选模式
    public boolean editMode;
    public LinearLayout sortAlertLayout;
    public TextView sortAlertText;
    public LinearLayout filterAlertLayout;
    public TextView filterText;
    /**
     * Parsed display-mode settings. They come from the shared display_mode preference when albumId
     * is -1, or from albumDisplayMode otherwise. Its mode field is turned into displayMode in
     * onViewCreated.
     */
    public AlbumSortParams displayModeState;
    /**
     * Drag-to-select helper attached to the RecyclerView. onItemLongClick starts it when a long
     * press happens while selection mode is already on.
     */
    public ItemTouchListener touchHelper;
    // 多选模式栏
    public TitleBarHelper editModeTitleBar;
    // 多选模式下的按钮栏
    public LinearLayout bottomTabLayout;
    // 同步到系统相册
    public FrameLayout syncToAlbumLayout;
    public FrameLayout favoriteLayout;
    // 分享
    public FrameLayout shareLayout;
    // 删除
    public FrameLayout deleteLayout;
    public FrameLayout repostLayout;
    public FrameLayout folderLayout;
    public FrameLayout removeFromFolderLayout;
    // 修改存储位置
    public FrameLayout storageLayout;
    // 更多
    public FrameLayout moreLayout;
    public ImageView favoriteImage;
    public ImageView folderImage;
    public View emptyView;
    public ViewGroup emptyViewAdContainer;
    /**
     * Handle for the native ad in the empty view. updateEmptyView destroys the previous handle
     * before it stores a new one, and onDestroy destroys the last one.
     */
    public AdManager.AdLoader2 nativeAdHandle;
    /**
     * Registered in onViewCreated and unregistered in onDestroy, so its lifetime matches the view
     * setup.
     */
    public ConsentHelper showEmptySelectionBar;
    // 相册的唯一标识
    public long albumId = -1L;
    public String albumDisplayMode;
    /**
     * Initial value. onViewCreated may override it from arguments, then forces 0 for albums -3 and
     * -4, and reads the stored preference for -1 and -2.
     */
    public int sortType = 0;
    /**
     * Layout choice used by updateLayoutManager: 1 gives 2 columns, 2 and 3 give 1 column, and any
     * other value gives 3 columns.
     */
    public int displayMode = 1;
    // 是否延迟加载广告
    public boolean delayLoadAd;
    // 过滤
    public FilterState filterState = new FilterState();
    /**
     * When not null, showFilterDialog reuses this bundle as the filter dialog's arguments and adds
     * the current source list to it.
     */
    public Bundle filterArguments;
    public long lastTaskId = 0L;
    // 是否还有更多的内容
    public boolean hasMoreItems;
    /** When the page was last made active (elapsed realtime), 0 before the first time. */
    public long lastActiveTime;

    /**
     * Item callbacks handed to the adapter in onViewCreated as listener2. A long press enters or
     * extends selection, the more button opens the per-file sheet, and a click opens the file.
     */
    public final DownloadListAdapter.OnItemActionListener itemListener = new DownloadListAdapter.OnItemActionListener() {

        @Override
        public final boolean onItemLongClick(int position) {
            // Once selection mode is on, a long press starts a drag selection. The current checked
            // state of the pressed item is passed along so the drag can keep that state.
            DownloadedListFragment fragment = DownloadedListFragment.this;
            if (fragment.adapter.selectionMode) {
                // The touch helper works in adapter positions, which can differ from cursor
                // positions (for instance when ads are mixed in), so the position is converted
                // first.
                int adapterPosition = fragment.adapter.toAdapterPosition(position);
                // 临时移动游标以读取该位置的任务 id，之后恢复原位置
                Cursor cursor = fragment.adapter.cursor.cursor;
                // A null underlying cursor is treated as position 0 for the restore step.
                // Restoring the position matters because other code reading this shared cursor
                // expects it where it was left.
                int originalPosition = cursor == null ? 0 : cursor.getPosition();
                fragment.adapter.cursor.moveToPosition(position);
                long taskId = fragment.adapter.cursor.getId();
                fragment.adapter.cursor.moveToPosition(originalPosition);
                fragment.touchHelper.startSelect(adapterPosition, fragment.adapter.isSelected(taskId));
                return true;
            }
            // The first long press turns on edit mode. NotifyItemRunnable for this position is
            // then posted to the current thread's looper, so it runs after setEditMode has
            // finished switching the adapter and bars.
            fragment.updateEditMode(true);
            Analytics.getInstance().sendEvent("long_press_downloaded_item", null);
            new Handler().post(new NotifyItemRunnable(fragment, position));
            return true;
        }

        @Override
        public final void onMoreClick(DownloadedTaskCursor cursor) {
            DownloadedListFragment fragment = DownloadedListFragment.this;
            // An AlbumActivity host marks the sheet as "in album", which later makes MoreFragment
            // label the folder row as a change of folder.
            boolean isInAlbum = fragment.getActivity() instanceof AlbumActivity;
            DownloadedTaskData taskData = cursor.getDownloadedTaskData();
            String filePath = taskData.filePath;
            // When this check on the file path fails, the deleted-file dialog is offered instead
            // of the menu. The dialog is only committed while the fragment is started or resumed.
            if (!com.apm.insight.runtime.q_2.j(filePath)) {
                LocalFileDeletedDialogFragment dialog = LocalFileDeletedDialogFragment.newInstance(fragment.requireContext(), taskData.taskId);
                if (!fragment.isInactive()) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.add(dialog, "LocalFileDeletedDialogFragment");
                    transaction.commit();
                }
                return;
            }
            long albumId = fragment.albumId;
            DownloadedListFragment.MoreFragment moreFragment = new MoreFragment(0);
            moreFragment.taskData = taskData;
            moreFragment.inAlbum = isInAlbum;
            moreFragment.albumId = albumId;
            // The result listener is registered on the child manager before the sheet is shown, so
            // a result sent under this key from the sheet arrives at this fragment.
            fragment.getChildFragmentManager().setFragmentResultListener("request_key_open_website",
                    fragment,
                    new com.applovin.impl.sdk.nativeAd.c_2(fragment));
            fragment.showDialog(moreFragment, "MoreFragment");
        }

        @Override
        public final void onItemClick(DownloadedTaskData taskData) {
            Analytics.getInstance().sendEvent("click_open_downloaded_files", null);
            DownloadedListFragment fragment = DownloadedListFragment.this;
            Context context = fragment.requireContext();
            // The notification id is taskId plus 2000; for example, task 15 cancels notification
            // 2015. It is cancelled before the file is opened.
            DailyNotificationConfig.cancelNotification((int) (taskData.taskId + 2000L), context);
            fragment.openFile(taskData);
        }
    };


    @Override
    public final void setTasksState(long[] taskIds, boolean isFavoriteState, boolean addToFolderState) {
        showBottomBarItems();
        if (isFavoriteState) {
            this.favoriteImage.setImageResource(R.drawable.ic_vector_favorite_selected);
        } else {
            this.favoriteImage.setImageResource(R.drawable.ic_vector_favorite);
        }
        if (addToFolderState) {
            this.folderImage.setImageResource(R.drawable.ic_vector_add_to_folder);
        } else {
            this.folderImage.setImageResource(R.drawable.ic_vector_change_album);
        }
        // The -2, -3 and -4 lists show repost instead of delete, the -1 list shows delete, and
        // other albums show remove-from-folder and folder but no share. Sync, favorite and more
        // stay visible in all four branches.
        if (this.albumId == -2) {
            this.syncToAlbumLayout.setVisibility(View.VISIBLE);
            this.favoriteLayout.setVisibility(View.VISIBLE);
            this.shareLayout.setVisibility(View.VISIBLE);
            this.deleteLayout.setVisibility(View.GONE);
            this.repostLayout.setVisibility(View.VISIBLE);
            this.removeFromFolderLayout.setVisibility(View.GONE);
            this.folderLayout.setVisibility(View.GONE);
            this.storageLayout.setVisibility(View.GONE);
            this.moreLayout.setVisibility(View.VISIBLE);
        } else if (this.albumId == -1) {
            this.syncToAlbumLayout.setVisibility(View.VISIBLE);
            this.favoriteLayout.setVisibility(View.VISIBLE);
            this.shareLayout.setVisibility(View.VISIBLE);
            this.deleteLayout.setVisibility(View.VISIBLE);
            this.repostLayout.setVisibility(View.GONE);
            this.folderLayout.setVisibility(View.GONE);
            this.removeFromFolderLayout.setVisibility(View.GONE);
            this.storageLayout.setVisibility(View.GONE);
            this.moreLayout.setVisibility(View.VISIBLE);
        } else if (this.albumId == -4 || this.albumId == -3) {
            this.syncToAlbumLayout.setVisibility(View.VISIBLE);
            this.favoriteLayout.setVisibility(View.VISIBLE);
            this.shareLayout.setVisibility(View.VISIBLE);
            this.deleteLayout.setVisibility(View.GONE);
            this.repostLayout.setVisibility(View.VISIBLE);
            this.folderLayout.setVisibility(View.GONE);
            this.removeFromFolderLayout.setVisibility(View.GONE);
            this.storageLayout.setVisibility(View.GONE);
            this.moreLayout.setVisibility(View.VISIBLE);
        } else {
            this.syncToAlbumLayout.setVisibility(View.VISIBLE);
            this.favoriteLayout.setVisibility(View.VISIBLE);
            this.shareLayout.setVisibility(View.GONE);
            this.deleteLayout.setVisibility(View.GONE);
            this.repostLayout.setVisibility(View.GONE);
            this.removeFromFolderLayout.setVisibility(View.VISIBLE);
            this.folderLayout.setVisibility(View.VISIBLE);
            this.storageLayout.setVisibility(View.GONE);
            this.moreLayout.setVisibility(View.VISIBLE);
        }
        // Which favorite handler is installed depends on isFavoriteState, so the button's action
        // matches the icon chosen above.
        if (isFavoriteState) {
            this.favoriteLayout.setOnClickListener(new SubtitleMenuClickListener(0, this, taskIds));
        } else {
            this.favoriteLayout.setOnClickListener(new MultiClickHandler(0, this, taskIds));
        }
        this.folderLayout.setOnClickListener(new AlbumChangeClickListener(this, taskIds));
        this.removeFromFolderLayout.setOnClickListener(new MoveOutOfAlbumClickListener(this, taskIds));
    }

    /**
     * Rebuilds filterState from a saved bundle, or resets the existing object to "all" when the
     * bundle is null, and then reloads through saveState.
     */
    public final void restoreFilterState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FilterState filterState = new FilterState();
            String fileName = savedInstanceState.getString("filter_file_name", null);
            int fileTypeInt = savedInstanceState.getInt("filter_file_type", -1);
            int checkStatusInt = savedInstanceState.getInt("filter_check_status", -1);
            ArrayList<String> sources = savedInstanceState.getStringArrayList("filter_source_list_select");
            filterState.fileName = fileName;
            filterState.sources = sources;
            // The stored ints are mapped by hand: -1 All, 1 Video, 0 Image, 2 Other for the type,
            // and -1 All, 0 Read, 1 Unread for the check status. Any other value leaves that field
            // as the fresh FilterState set it.
            if (fileTypeInt == -1) {
                filterState.fileType = FilterState.FileType.All;
            } else if (fileTypeInt == 1) {
                filterState.fileType = FilterState.FileType.Video;
            } else if (fileTypeInt == 0) {
                filterState.fileType = FilterState.FileType.Image;
            } else if (fileTypeInt == 2) {
                filterState.fileType = FilterState.FileType.Other;
            }
            if (checkStatusInt == -1) {
                filterState.checkStatus = FilterState.CheckStatus.All;
            } else if (checkStatusInt == 0) {
                filterState.checkStatus = FilterState.CheckStatus.Read;
            } else if (checkStatusInt == 1) {
                filterState.checkStatus = FilterState.CheckStatus.Unread;
            }
            // The new object replaces the field entirely, so code holding the old filterState
            // reference no longer sees later changes.
            this.filterState = filterState;
        } else {
            this.filterState.fileName = null;
            this.filterState.fileType = FilterState.FileType.All;
            this.filterState.checkStatus = FilterState.CheckStatus.All;
            this.filterState.sources = null;
        }
        saveState();
    }

    @Override
    public final void updateTaskScale(float byteCount, float totalBytes, float progress, int columns) {
        FragmentManager fm = getChildFragmentManager();
        Fragment dialg = fm.findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (dialg instanceof SyncAlbumProgressDialog) {
            SyncAlbumProgressDialog d = (SyncAlbumProgressDialog) dialg;
            float total = columns;
            d.updateProgress(totalBytes, progress, (int) (100.0F * byteCount / total), (int) (total - byteCount));
        }
    }

    @Override
    public final void updateSyncProgressBar(int syncAlbumTaskIds, int count, int availableIds) {
        FragmentManager fm = getChildFragmentManager();
        Fragment dialg = fm.findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (dialg instanceof SyncAlbumProgressDialog) {
            SyncAlbumProgressDialog d = (SyncAlbumProgressDialog) dialg;
            if (syncAlbumTaskIds + count < availableIds) {
                d.dismissAllowingStateLoss();
            } else if (count > 0) {
                d.showFailed(count);
            } else {
                d.showSucceed(availableIds);
            }
        }
    }

    @Override
    public final void showSyncToAlbumProgress(int count) {
        // onComplete asks the presenter to reset the batch. onDismiss only acts while the host is
        // resumed, so no rating prompt or ad opens over a backgrounded screen.
        SyncAlbumProgressDialog.show(this, count, new SyncAlbumProgressDialog.SyncListener() {
            @Override
            public final void onComplete() {
                DownloadedListFragment.this.presenterHolder.getPresenter().onBatchReset();
            }

            @Override
            public final void onDismiss() {
                Fragment fragment = DownloadedListFragment.this;
                ComponentActivity activity = fragment.getActivity();
                if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    boolean shouldShowRating = RateStartsActivity.shouldShowRateDialog(fragment.getContext());
                    // A pending rating prompt takes priority in both branches. Only non-pro users
                    // who get no rating prompt are shown the export interstitial.
                    if (LicenseManager.getInstance().isPro()) {
                        if (shouldShowRating) {
                            RateStartsActivity.showRateDialogIfNeeded(fragment.requireContext());
                            return;
                        }
                    } else {
                        if (shouldShowRating) {
                            RateStartsActivity.showRateDialogIfNeeded(fragment.requireContext());
                            return;
                        }
                        AdManager.getInstance().showInterstitial(fragment.getActivity(), "I_ExportToSystemAlbum", null);
                    }
                }
            }
        });
    }

    @Override
    public final void setTaskColumns(int status) {
        FragmentManager fm = getChildFragmentManager();
        Fragment dialog = fm.findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (dialog instanceof DeleteProgressDialogFragment) {
            ((DeleteProgressDialogFragment) dialog).showResult(status);
        }
        saveState();
    }

    @Override
    public final void onRenameError() {
        // The rename dialog is dismissed before the toast, so the name-exists message is not shown
        // under an open dialog.
        this.dismissRenameDialog();
        Toast.makeText(this.getContext(), R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onTaskClear() {
        this.showBottomBarItems();
        this.syncToAlbumLayout.setVisibility(View.VISIBLE);
        this.favoriteLayout.setVisibility(View.GONE);
        this.shareLayout.setVisibility(View.VISIBLE);
        this.deleteLayout.setVisibility(View.VISIBLE);
        this.repostLayout.setVisibility(View.GONE);
        this.folderLayout.setVisibility(View.GONE);
        this.removeFromFolderLayout.setVisibility(View.GONE);
        this.storageLayout.setVisibility(View.VISIBLE);
        this.moreLayout.setVisibility(View.GONE);
    }

    @Override
    public final void updateTaskProgress(int progress, int count, int columns, long rows) {
        if (!this.isInactive()) {
            this.saveState();
            Fragment d = this.getChildFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
            if (d instanceof TransferFilesProgressDialogFragment) {
                if (progress + count < rows) {
                    ((TransferFilesProgressDialogFragment) d).showSucceeded(progress);
                } else if (count > 0) {
                    ((TransferFilesProgressDialogFragment) d).showFailed(count);
                } else {
                    ((TransferFilesProgressDialogFragment) d).showSucceeded(rows);
                }
            } else {
                File file = DownloadPaths.getDownloadDirFile(columns, this.getContext());
                // The label is the internal storage path unless the target directory resolves to a
                // path outside "/storage/emulated/0", in which case the SD-card string is used; a
                // null directory also falls back to the internal path.
                String storageParent = file != null && !file.getAbsolutePath().startsWith("/storage/emulated/0") ? getString(R.string.sd_card) : "/storage/emulated/0";
                String text = this.getResources().getQuantityString(R.plurals.transfer_succeed, (int) rows, rows, storageParent);
                DailyNotificationConfig.showTransferNotification(this.requireContext(), 100, text);
            }
        }
    }

    @Override
    public final void updateTaskBytes(long currement, long currentBytes, long totalbytes, long resourceid) {
        if (!this.isInactive()) {
            Fragment d = this.getChildFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
            if (d instanceof TransferFilesProgressDialogFragment) {
                ((TransferFilesProgressDialogFragment) d).updateProgress(currement, currentBytes, totalbytes, resourceid);
            } else {
                DailyNotificationConfig.showTransferNotification(this.requireContext(), (int) (totalbytes * 100 / resourceid), "");
            }
        }
    }

    /**
     * Decides whether the empty list shows a native ad. The container is shown only for non-pro
     * users with a context, a screen at least 700dp tall and an allowed ad placement. In that case
     * a placeholder layout is inflated first, and the SettingCallbackListener then receives the
     * new ad.
     */
    public final void updateEmptyView() {
        if (!LicenseManager.getInstance().isPro() && this.getContext() != null) {
            if (ScreenUtils.getScreenSizeDp(this.getContext()).heightDp < 700.0F) {
                this.emptyViewAdContainer.setVisibility(View.GONE);
            } else if (!AdManager.getInstance().shouldShow(AdFormat2.Native, "N_DownloadListEmptyView")) {
                this.emptyViewAdContainer.setVisibility(View.GONE);
            } else {
                this.emptyViewAdContainer.setVisibility(View.VISIBLE);
                this.emptyViewAdContainer.removeAllViews();
                View.inflate(this.getContext(), R.layout.view_ads_native_3_placeholder, this.emptyViewAdContainer);
                if (this.nativeAdHandle != null) {
                    this.nativeAdHandle.destroy();
                }
                this.nativeAdHandle = AdManager.getInstance().loadNativeAd(new SettingCallbackListener(this));
            }
        } else {
            this.emptyViewAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissal allows state loss, so it also works after state is saved.
     */
    public final void dismissRenameDialog() {
        RenameFileDialogFragment f = (RenameFileDialogFragment) this.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
    }

    /**
     * True for every lifecycle state other than STARTED and RESUMED (INITIALIZED, CREATED,
     * DESTROYED). Callers use it to avoid committing dialogs or showing results when the fragment
     * is not visible.
     */
    public final boolean isInactive() {
        return this.getLifecycle().getCurrentState() != Lifecycle.State.STARTED &&
                this.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED;
    }

    @Override
    public final void jumpToMainPage() {
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = getParentFragmentManager();
        String key = "request_key_jump_to_ main_page";
        fragmentManager.setFragmentResult(key, bundle);
    }

    @Override
    public final void onSortSelected(int sortType) {
        this.sortType = sortType;
        if (this.getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) this.getActivity()).setSortType(sortType);
        } else {
            Context ctx = this.requireContext();
            AppSettings.prefs.putInt(ctx, sortType, "sort_type");
        }

        AppContext.post(new SortLabelUpdater(this, sortType));
    }

    @Override
    public final void scrollToItem(int targetPosition, long taskId) {
        // 首先尝试直接获取目标 ViewHolder
        if (this.recyclerView.findViewHolderForItemId(taskId) == null) {
            // 如果 ViewHolder 不存在，添加滚动监听器
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止时移除监听器
                        recyclerView.removeOnScrollListener(this);
                        // 尝试获取 ViewHolder
                        RecyclerView.ViewHolder holder = DownloadedListFragment.this.recyclerView.findViewHolderForItemId(taskId);
                        // Only the adapter's BaseItemHolder type is handed to the posted action;
                        // any other result, including null, is logged as not found.
                        if (holder instanceof DownloadListAdapter.BaseItemHolder) {
                            AppContext.post(new com.adjust.sdk.l_2(this, (DownloadListAdapter.BaseItemHolder) holder));
                            return;
                        }
                        LOG.error("ViewHolder not found for position: " + targetPosition, null);
                    }
                }
            });
            // 添加监听后触发滚动
            this.recyclerView.smoothScrollToPosition(targetPosition);
        } else {
            // 如果能立即获取 ViewHolder
            RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForItemId(taskId);
            // The holder is already bound, so the action is posted at once without scrolling.
            if (viewHolder instanceof DownloadListAdapter.BaseItemHolder) {
                AppContext.post(new com.adjust.sdk.a_2(this, (DownloadListAdapter.BaseItemHolder) viewHolder));
            } else {
                LOG.error("ViewHolder not found for position: " + targetPosition, null);
            }
        }
    }

    /**
     * Plays a press-like pulse: X and Y scale go 1 → 0.85 → 1. A null view is ignored.
     */
    public static void startItemAnimation(View itemView) {
        LOG.info("Starting animation for item");
        // 空值检查
        if (itemView == null) {
            return;
        }
        LOG.info("start animation");
        // 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();

        // 缩放到0.85f并返回
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemView,
                "scaleX",
                new float[]{1f, 0.85f, 1f}
        );
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemView,
                "scaleY",
                new float[]{1f, 0.85f, 1f}
        );

        // 设置重复次数
        scaleXAnimator.setRepeatCount(1);
        scaleYAnimator.setRepeatCount(1);

        // 合并动画
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(500); // 总时长500ms

        // 启动动画
        animatorSet.start();
    }

    @Override
    public final void onTaskScroll(int current, int last) {
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (fragment instanceof DeleteProgressDialogFragment) {
            ((DeleteProgressDialogFragment) fragment).updateProgress(current * 100 / last, last - current);
        }
    }

    @Override
    public final void onTaskRefresh() {
        if (!this.isInactive()) {
            FragmentManager fm = this.getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag("ChangeAlbumDialogFragment");
            if (fragment instanceof ChangeAlbumProgressDialog) {
                ChangeAlbumProgressDialog dialog = (ChangeAlbumProgressDialog) fragment;
                dialog.viewReady = false;
                if (dialog.finished) {
                    dialog.showResult();
                }
            }
            this.saveState();
            this.setEditMode(false);
        }
    }

    @Override
    public final void disableBottomBar() {
        if (this.bottomTabLayout != null) {
            this.bottomTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.bottomTabLayout.getChildCount(); i++) {
                View view = this.bottomTabLayout.getChildAt(i);
                view.setClickable(false);
                view.setAlpha(0.35F);
            }
        }
    }

    public final void showBottomBarItems() {
        if (this.bottomTabLayout != null) {
            this.bottomTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.bottomTabLayout.getChildCount(); i++) {
                View view = this.bottomTabLayout.getChildAt(i);
                view.setClickable(true);
                view.setAlpha(1.0F);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("album_id")) {
                this.albumId = bundle.getLong("album_id", -1L);
            }

            if (bundle.containsKey("album_display_mode_str")) {
                this.albumDisplayMode = bundle.getString("album_display_mode_str");
            }

            if (bundle.containsKey("album_sort_type")) {
                this.sortType = bundle.getInt("album_sort_type");
            }
        }
        if (this.displayModeState == null) {
            this.displayModeState = new AlbumSortParams();
        }
        // The main list (-1) uses the shared display-mode preference; other lists use the mode
        // string passed in arguments, if it is non-empty.
        if (this.albumId == -1) {
            Context ctx = this.requireContext();
            String dm = AppSettings.getDisplayMode(ctx);
            this.displayModeState.parse(dm);
        } else if (!TextUtils.isEmpty(this.albumDisplayMode)) {
            this.displayModeState.parse(this.albumDisplayMode);
        }

        this.displayMode = IconResolver.resolve(this.displayModeState.mode);
        // These two rules run after the argument was read, so -3 and -4 always sort with 0, and -1
        // and -2 always use the stored sort_type whatever the arguments said.
        if (this.albumId == -4 || this.albumId == -3) {
            this.sortType = 0;
        }
        if (this.albumId == -1 || this.albumId == -2) {
            Context ctx = this.requireContext();
            this.sortType = AppSettings.getSortType(ctx);
        }

        this.sortAlertLayout = view.findViewById(R.id.ll_sort_alert);
        this.sortAlertText = view.findViewById(R.id.tv_sort_alert_text);
        TextView clearSortView = view.findViewById(R.id.tv_clear_sort);
        TextView clearFilterView = view.findViewById(R.id.tv_clear_filter);
        this.filterAlertLayout = view.findViewById(R.id.ll_filter_alert);
        this.filterText = view.findViewById(R.id.tv_filter_text);
        this.recyclerView = view.findViewById(R.id.rv_downloaded);
        // 设置recyclerview固定大小
        this.recyclerView.setHasFixedSize(true);
        Context context = this.getContext();
        // The edit-mode title bar is only set up when a context is available. setEditMode and
        // updateEditModeBar later use editModeTitleBar without a null check.
        if (context != null) {
            View editModeTitleBarView = view.findViewById(R.id.edit_mode_title_bar);
            Drawable drawable = context.getDrawable(R.drawable.default_bg_color);
            editModeTitleBarView.setBackground(drawable);
            // 多选模式的标题栏
            this.editModeTitleBar = new TitleBarHelper(this.getContext(), editModeTitleBarView);
            this.editModeTitleBar.listener = new AdapterRefreshCallback(this);
        }

        this.adapter = new DownloadListAdapter(this.getContext(), this.displayMode);
        this.updateLayoutManager();
        this.bottomTabLayout = view.findViewById(R.id.ll_bottom_tab);
        this.syncToAlbumLayout = view.findViewById(R.id.fl_sync_to_album);
        this.favoriteLayout = view.findViewById(R.id.fl_favorite);
        this.favoriteImage = view.findViewById(R.id.img_favorite);
        this.shareLayout = view.findViewById(R.id.fl_share);
        this.deleteLayout = view.findViewById(R.id.fl_delete);
        this.repostLayout = view.findViewById(R.id.fl_repost);
        this.folderLayout = view.findViewById(R.id.fl_folder);
        this.folderImage = view.findViewById(R.id.img_folder);
        this.removeFromFolderLayout = view.findViewById(R.id.fl_remove_from_folder);
        this.storageLayout = view.findViewById(R.id.fl_storage);
        this.moreLayout = view.findViewById(R.id.fl_more);
        // Bottom-bar listeners that do not depend on the selection are set once here. Favorite,
        // folder and remove-from-folder are rebuilt per selection in setTasksState.
        this.syncToAlbumLayout.setOnClickListener(new ActionClickListener6(this, 0));
        this.shareLayout.setOnClickListener(new MultiActionClickListener(this, 0));
        this.deleteLayout.setOnClickListener(new DeleteActionClickListener(this, 0));
        this.repostLayout.setOnClickListener(new MultiActionClickListener(this, 0));
        this.storageLayout.setOnClickListener(new ClickDispatcher(this, 0));
        this.moreLayout.setOnClickListener(new MultiClickListener(this, 0));
        this.emptyView = view.findViewById(R.id.empty_view);
        // 空列表时的广告容器
        this.emptyViewAdContainer = view.findViewById(R.id.empty_view_ad_container);
        RelativeLayout howToDownload = view.findViewById(R.id.rl_how_to_download);
        howToDownload.setOnClickListener(new RoutedClickListener(this, 1));
        // 设置监听
        this.adapter.listener2 = this.itemListener;
        this.adapter.listener = new com.applovin.impl.sdk.nativeAd.f_2(this);
        this.recyclerView.setAdapter(this.adapter);
        FastScroller fastScroller = new FastScroller(this.recyclerView);
        Drawable handleDrawable = this.requireContext().getDrawable(R.drawable.bg_fast_scroll_handle);
        Objects.requireNonNull(handleDrawable);
        fastScroller.handleDrawable = handleDrawable;
        fastScroller.alwaysShow = false;
        // The touch-area width is a dp value converted to pixels, -14dp here. It goes into the
        // right edge of the scroller's touch bounds, whose other edges are 0; the bounds are
        // created on demand when missing.
        int width = DensityUtil.dpToPx(-14.0F);
        if (fastScroller.touchBounds == null) {
            fastScroller.touchBounds = new Rect();
        }
        fastScroller.touchBounds.set(0, 0, width, 0);
        fastScroller.callback = new FastScrollListener(this);
        fastScroller.attach();
        this.touchHelper = new ItemTouchListener(new WebBrowserCallbackHandler(this));
        this.recyclerView.addOnItemTouchListener(this.touchHelper);
        clearSortView.setOnClickListener(new SortSubtitleClickListener(this, 0));
        clearFilterView.setOnClickListener(new ToolbarClickListener(this, 1));
        this.sortAlertLayout.setOnClickListener(new FragmentClickListener2(this, 0));
        // The filter bar opens the filter dialog only when hosted by DownloadedParentListFragment;
        // in other hosts the bar gets no click handler.
        if (this.getParentFragment() instanceof DownloadedParentListFragment) {
            this.filterAlertLayout.setOnClickListener(new DismissOrActionClickListener(this, 0));
        }
        this.showEmptySelectionBar = new ConsentHelper(this.requireContext(), R.string.app_name);
        this.showEmptySelectionBar.register();
        // Registration here is paired with unregister in onDestroy. Both EventBus subscriber
        // methods below run on the main thread.
        EventBus.getDefault().register(this);
        int sortType = this.sortType;
        AppContext.post(new SortLabelUpdater(this, sortType));
        this.updateTitleBar();
        this.saveState();
        // Window insets are applied to the top edit bar and the bottom tab bar; the ints choose
        // which sides each view pads.
        ScreenUtils.applyInsets(7, view.findViewById(R.id.edit_mode_title_bar));
        ScreenUtils.applyInsets(13, view.findViewById(R.id.ll_bottom_tab));
    }


    /**
     * Syncs the display-mode icon to the current mode. In a DownloadedParentListFragment it
     * updates that parent's button. In an AlbumActivity it copies a non-zero displayMode to the
     * activity and then redraws the first title-bar button from the activity's value.
     */
    public final void updateTitleBar() {
        if (this.getParentFragment() instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment fragment = (DownloadedParentListFragment) this.getParentFragment();
            int displayMode = this.displayMode;
            TitleBar.ButtonItem item = fragment.displayModeItem;
            if (item != null) {
                item.icon = new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(displayMode));
                fragment.titleBar.updateButtons();
            }
        }

        if (this.getActivity() instanceof AlbumActivity) {
            AlbumActivity activity = (AlbumActivity) this.getActivity();
            if (this.displayMode != 0) {
                activity.displayMode = this.displayMode;
            }

            if (activity.titleBarItems != null) {
                ((TitleBar.ButtonItem) activity.titleBarItems.get(0)).icon = new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(activity.displayMode));
                TitleBar titleBar = activity.titleBar;
                titleBar.viewButtons = activity.titleBarItems;
                titleBar.updateButtons();
            }
        }
    }

    /**
     * Refreshes the filter UI. The parent's filter icon uses the selected variant when any filter
     * is active, and the alert bar under the title is shown only when the filter is non-empty.
     */
    public final void updateFilterBar() {
        if (this.getParentFragment() instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment fragment = (DownloadedParentListFragment) this.getParentFragment();
            boolean showFilter = this.filterState.isEmpty();
            TitleBar.ButtonItem item = fragment.filterItem;
            if (item != null) {
                if (showFilter) {
                    item.icon = new TitleBar.ButtonIcon(R.drawable.ic_vector_filter);
                } else {
                    item.icon = new TitleBar.ButtonIcon(R.drawable.ic_vector_filter_selected);
                }
                fragment.titleBar.updateButtons();
            }
        }

        this.filterAlertLayout.setVisibility(this.filterState.isEmpty() ? View.GONE : View.VISIBLE);
        if (this.filterText != null) {
            if (!TextUtils.isEmpty(this.getFilterSummary())) {
                // The sentence text gets two colors. The fixed prefix is found by formatting the
                // same resource with an empty argument and trimming it. Everything up to the end
                // of that prefix uses the first text color, and the summary after it uses the
                // third. For a format like "Filter: %s" and summary "Video", "Filter:" is colored
                // first and " Video" third.
                String text = this.getString(R.string.filter_applied, this.getFilterSummary());
                String filterAppliedStr = this.getString(R.string.filter_applied, "")
                        .replace("%s", "")
                        .trim();
                int startIndex = text.indexOf(filterAppliedStr);
                int endIndex = startIndex + filterAppliedStr.length();
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(
                        new ForegroundColorSpan(this.requireContext().getColor(R.color.text_common_color_first)),
                        0,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableString.setSpan(
                        new ForegroundColorSpan(this.requireContext().getColor(R.color.text_common_color_third)),
                        endIndex,
                        spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                this.filterText.setText(spannableString);
            }
        }
    }

    // 更新编辑模式下选择的条数
    public final void updateEditModeBar() {
        // Only updates while in edit mode, with the total and selected counts taken from the
        // adapter.
        if (this.getContext() != null) {
            if (this.editMode) {
                this.editModeTitleBar.updateSelectedCount(this.adapter.getContentCount(),
                        this.requireContext(),
                        this.adapter.getSelectedCount());
            }
        }
    }

    // 过滤条件的描述
    public final String getFilterSummary() {
        // Builds the text shown in the filter bar. Name, type label, status label and the
        // space-joined sources are joined with commas, skipping parts that are at their default.
        // Labels are picked by enum ordinal, and unknown ordinals add an empty entry. Example:
        // name "cat", Read status and sources [a, b] give "cat,<read>,a b".
        ArrayList<String> filterList = new ArrayList<>(4);
        if (!TextUtils.isEmpty(this.filterState.fileName)) {
            filterList.add(this.filterState.fileName);
        }
        if (this.filterState.fileType != FilterState.FileType.All) {
            String str;
            switch (this.filterState.fileType.ordinal()) {
                case 1:
                    str = this.getString(R.string.video);
                    break;
                case 2:
                    str = this.getString(R.string.image);
                    break;
                case 3:
                    str = this.getString(R.string.other);
                    break;
                default:
                    str = "";
                    break;
            }

            filterList.add(str);
        }
        if (this.filterState.checkStatus != FilterState.CheckStatus.All) {
            String str;
            switch (this.filterState.checkStatus.ordinal()) {
                case 1:
                    str = this.getString(R.string.read);
                    break;
                case 2:
                    str = this.getString(R.string.unread);
                    break;
                default:
                    str = "";
            }

            filterList.add(str);
        }
        List<String> sourceList = this.filterState.sources;
        if ((sourceList != null) && (!sourceList.isEmpty())) {
            filterList.add(TextUtils.join(" ", this.filterState.sources));
        }
        return TextUtils.join(",", filterList);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void setDisplayMode(int displayType) {
        if (this.getActivity() instanceof AlbumActivity) {
            AlbumActivity activity = (AlbumActivity) this.getActivity();
            activity.displayMode = displayType;
            AlbumSortParams modeHolder = activity.displayModeHolder;
            int displayMode = androidx.datastore.preferences.protobuf.w_2.a(displayType);
            modeHolder.mode = displayMode;

            if (activity.albumId >= 0) {
                activity.presenterHolder.getPresenter()
                        .onTaskNamed(activity.albumId, modeHolder.serialize());
            } else {
                String key = "album_display_mode_" + (int) activity.albumId;
                AppSettings.prefs.putInt(activity, displayMode, key);
            }
        }

        // 如果是DownloadedParentListFragment，则需要修改DownloadedParentListFragment的显示模式
        if (this.getParentFragment() instanceof DownloadedParentListFragment) {
            this.displayModeState.mode = androidx.datastore.preferences.protobuf.w_2.a(displayType);
            Context ctx = this.requireContext();
            String dm = this.displayModeState.serialize();
            AppSettings.prefs.putString(ctx, "display_mode", dm);
        }
        this.displayMode = displayType;
        this.updateLayoutManager();
        this.updateTitleBar();
        int visibleItem = AppUiHelpers.getDialogPercent(this.displayMode);
        // hasMoreItems becomes true when the adapter holds more items than the threshold for this
        // mode, as returned by getDialogPercent.
        this.hasMoreItems = this.adapter.getItemCount() > visibleItem;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded_list, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reloads on every start, so the list reflects changes made while the fragment was
        // stopped.
        this.presenterHolder.getPresenter().onBatchItem(this.albumId, this.filterState);
    }

    // 更新显示模式
    public final void updateLayoutManager() {
        if (this.recyclerView.getLayoutManager() == null) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 1));
        }
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            if (this.displayMode == 1) {
                this.setSpanCount(layoutManager, 2, 41);
            } else if (this.displayMode == 2) {
                this.setSpanCount(layoutManager, 1, 21);
            } else if (this.displayMode == 3) {
                this.setSpanCount(layoutManager, 1, 31);
            } else {
                this.setSpanCount(layoutManager, 3, 91);
            }
            this.adapter.displayMode = this.displayMode;
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void setSpanCount(GridLayoutManager gridLayoutManager, int numberOfColumns, int adInterval) {
        gridLayoutManager.setSpanCount(numberOfColumns);
        // A fresh span-size lookup is installed with each column change, because the lookup is
        // built around this layout manager and its span count.
        gridLayoutManager.setSpanSizeLookup(new SpanSizeLookupImpl(this, gridLayoutManager));
        this.adapter.adInterval = adInterval;
    }

    /**
     * Switches multi-select on or off; calls with the current value do nothing. The parent is told
     * through the change-edit-mode fragment result. Turning on asks the presenter about the
     * current selection, hides the host's tabs, title bars and tips, and locks paging. Turning off
     * clears the selection and restores them.
     */
    public final void setEditMode(boolean edit) {
        if (edit != this.editMode) {
            this.editMode = edit;
            Bundle bundle = new Bundle();
            bundle.putBoolean("fragment_result_bundle_key_change_edit_mode", edit);
            FragmentManager fm = this.getParentFragmentManager();
            fm.setFragmentResult("request_key_change_edit_mode", bundle);
            if (edit) {
                // Entering edit mode lets the presenter work out the bar state for the current
                // selection, which it then reports back through setTasksState or the other bar
                // callbacks.
                this.presenterHolder.getPresenter()
                        .onBatchSelected(this.adapter.getSelectedIds());
            } else {
                this.bottomTabLayout.setVisibility(View.GONE);
            }
            if (edit) {
                this.editModeTitleBar.show();
                FragmentActivity activity = this.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).hideTips();
                }

                if (activity instanceof AlbumActivity) {
                    ((AlbumActivity) activity).isSelectMode = true;
                    ((AlbumActivity) activity).titleBar.setVisibility(View.GONE);
                }
                this.adapter.setSelectionMode(true);
                this.updateEditModeBar();
                if (this.getParentFragment() instanceof DownloadedParentListFragment) {
                    DownloadedParentListFragment parentFragment = (DownloadedParentListFragment) this.getParentFragment();
                    parentFragment.viewPager.setUserInputEnabled(false);
                    parentFragment.tabContainer.setVisibility(View.GONE);
                    parentFragment.tabLayout.setVisibility(View.GONE);
                    parentFragment.titleBar.setVisibility(View.GONE);
                    activity = parentFragment.getActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).hideTips();
                    }
                }
            } else {
                this.editModeTitleBar.views.root.setVisibility(View.GONE);
                FragmentActivity activity = this.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showTabViews();
                }
                if (activity instanceof AlbumActivity) {
                    ((AlbumActivity) activity).isSelectMode = false;
                    ((AlbumActivity) activity).titleBar.setVisibility(View.VISIBLE);
                }
                this.adapter.setSelectionMode(false);
                this.adapter.clearSelection();
                if (this.getParentFragment() instanceof DownloadedParentListFragment) {
                    DownloadedParentListFragment parentFragment = (DownloadedParentListFragment) this.getParentFragment();
                    parentFragment.viewPager.setUserInputEnabled(true);
                    parentFragment.tabContainer.setVisibility(View.VISIBLE);
                    parentFragment.tabLayout.setVisibility(View.VISIBLE);
                    parentFragment.titleBar.setVisibility(View.VISIBLE);
                    activity = parentFragment.getActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showTabViews();
                    }
                }
            }
        }
    }

    // 开启编辑模式
    public final void updateEditMode(boolean edit) {
        // 如果编辑模式和当前显示内容一致，就不做后续处理了
        if (this.adapter.selectionMode == edit) {
            return;
        }
        this.setEditMode(edit);
    }

    // 选择相册
    @Override
    public final void onTaskSelection(long[] selectedIds, ArrayList filePaths, int source) {
        if (!this.isInactive()) {
            AlbumSelectDialog dialog = AlbumSelectDialog.newInstance(filePaths);
            this.getChildFragmentManager()
                    .setFragmentResultListener("select_album_dialog_fragment", this, new ChangeAlbumResultListener(this, selectedIds, source));
            this.showDialog(dialog, "SelectAlbumDialogFragment");
        }
    }

    @Override
    public final void setTaskEnabled(boolean favorite) {
        if (!this.isInactive()) {
            if (favorite) {
                Toast.makeText(this.requireContext(), R.string.add_to_favorites_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.requireContext(), R.string.remove_from_favorites_success, Toast.LENGTH_SHORT).show();
            }

            this.setEditMode(false);
            this.saveState();
        }
    }

    @Override
    public final void onTaskDone(long taskIds) {
        LOG.info("onTransferStart");
        if (!this.isInactive()) {
            TransferFilesProgressDialogFragment dialog = new TransferFilesProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("arguments_key_total_count", taskIds);
            dialog.setArguments(bundle);
            dialog.setCancelable(false);
            this.showDialog(dialog, "TransferFilesProgressDialogFragment");
        }
    }

    @Override
    public final void onRequestFileRead() {
        presenterHolder.getPresenter()
                .onBatchItem(this.albumId, this.filterState);
        Bundle bundle = new Bundle();
        FragmentManager fm = this.getChildFragmentManager();
        String key = "request_key_file_read";
        fm.setFragmentResult(key, bundle);
    }


    /**
     * Opens a downloaded file. A null path is logged and dropped. A missing file offers the
     * deleted-file dialog. Otherwise the file opens either directly or after an interstitial, and
     * in every opened case the presenter is then told about the task id.
     */
    public final void openFile(DownloadedTaskData data) {
        String mimeType = data.localFilePath == null ? "*/*" : data.localFilePath;
        String path = data.filePath;
        if (path == null) {
            String message = "open file, path is null, data id: " + data.taskId;
            LOG.error(message, null);
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            LocalFileDeletedDialogFragment dialog = LocalFileDeletedDialogFragment.newInstance(this.requireContext(), data.taskId);
            if (!this.isInactive()) {
                FragmentManager fm = this.getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialog, "LocalFileDeletedDialogFragment");
                ft.commit();
            }
            return;
        }

        Context ctx = this.requireContext();
        String referPrefName = "navigation_download_video_referrer_url";
        String str = "https://guide.example/help/";
        // When the task's referrer equals the stored referrer preference (with a fixed default),
        // the file opens directly with no ad and a different flag set. This comparison happens
        // before any ad check.
        String jumpUrl = AppSettings.prefs.getString(ctx, referPrefName, str);
        if ((jumpUrl != null) && (jumpUrl.equals(data.referrer))) {
            long fileId = data.taskId;
            long folderId = albumId;
            AppJumpUtils.openFile(getActivity(), file, mimeType, fileId, folderId, false, false, true, 1, 0);
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("mimeType", mimeType, Analytics.getInstance(), "open_file");
        } else {
            // The bundle carries what OpenAdsActivity needs to open the file after the ad.
            // album_id is fixed at -1 here, whatever this fragment's albumId is.
            Bundle bundle = FlacExtractorFactory.createTwoEntryBundle("path", path, "mime_type", mimeType);
            bundle.putLong("task_id", data.taskId);
            bundle.putLong("album_id", -1L);

            // No ad is shown if the ad manager is not ready, if the I_OpenFile placement is not
            // allowed, or if there is no activity; in those cases the file opens at once.
            if (!AdManager.getInstance().isReady()) {
                OpenAdsActivity.log.info("Interstitial ad not ready. AdScene: I_OpenFile");
                long tid = data.taskId;
                long alid = albumId;
                AppJumpUtils.openFile(getActivity(), file, mimeType, tid, alid, false, false, false, 1, 0);
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("mimeType", mimeType, Analytics.getInstance(), "open_file");
            } else if (!AdManager.getInstance().shouldShow(AdFormat2.Interstitial, "I_OpenFile")) {
                OpenAdsActivity.log.info("Should not show. AdScene: I_OpenFile");
                long tid = data.taskId;
                long alid = albumId;
                AppJumpUtils.openFile(getActivity(), file, mimeType, tid, alid, false, false, false, 1, 0);
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("mimeType", mimeType, Analytics.getInstance(), "open_file");
            } else if (this.getActivity() != null) {
                Intent intent = new Intent(this.getActivity(), OpenAdsActivity.class);
                intent.putExtra("ad_scene", "I_OpenFile");
                int nextAction = 1;
                intent.putExtra("next_action", nextAction);
                intent.putExtra("param", bundle);
                // Request code 1 matches next_action, and transition 0,0 removes the activity
                // switch animation before the ad screen.
                this.getActivity().startActivityForResult(intent, nextAction);
                this.getActivity().overridePendingTransition(0, 0);
            } else {
                long fileId = data.taskId;
                long folderId = albumId;
                AppJumpUtils.openFile(getActivity(), file, mimeType, fileId, folderId, false, false, false, 1, 0);
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("mimeType", mimeType, Analytics.getInstance(), "open_file");
            }
        }
        // Reached after any of the open branches above, but not after the two early returns for a
        // null path or a missing file.
        this.presenterHolder.getPresenter()
                .onBatchRename(data.taskId);
    }

    // 底部栏的更多菜单
    @Override
    public final void showMoreDialog(DownloadedTaskData data) {
        FragmentManager fm = this.getChildFragmentManager();
        String requestKey = "request_key_start_open_browser";
        fm.setFragmentResultListener(requestKey, this, new com.applovin.impl.sdk.nativeAd.c_2(this));
        BottomBarMoreFragment fragment = new BottomBarMoreFragment(0);
        fragment.taskData = data;
        this.showDialog(fragment, "BottomBarMoreFragment");
    }

    @Override
    public final void onTaskRemoved(int status) {
        this.setEditMode(false);
        DeleteProgressDialogFragment.show(this, status, new DeleteProgressDialogFragment.Listener() {
            @Override
            public final void onCancelled() {
                DownloadedListFragment.this.presenterHolder.getPresenter()
                        .onBatchDone();
            }

            @Override
            public final void onDismiss() {
                ComponentActivity activity = DownloadedListFragment.this.getActivity();
                if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    AdManager.getInstance().showInterstitial(activity, "I_DeleteDownloadedTask", null);
                }

            }
        });
    }

    @Override
    public final void copyDownloadedLink(DownloadedTaskData data) {
        Context context = this.getContext();
        if (context != null && !this.isDetached()) {
            ClipData clipData = ClipData.newPlainText("label", data.title);
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this.requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
            this.updateEditMode(false);
        }
    }

    @Override
    public final void onTaskPlay(DownloadedTaskData data) {
        Context context = this.getContext();
        if (context != null && !this.isDetached()) {
            ArrayList<Uri> uris = new ArrayList<>();
            if (data != null) {
                Uri uri = ScreenUtils.getUriForFile(context, new File(data.filePath));
                uris.add(uri);
            }

            MediaUtils.shareToApps(context, uris);
        }
    }

    /**
     * 设置存储位置
     */
    public final void chooseStorageLocation(long[] fileIds) {
        this.setEditMode(false);
        DownloadLocationDialogFragment dialog = new DownloadLocationDialogFragment();
        Bundle bundle = new Bundle();
        int uiMode = -1;
        bundle.putInt("download_location", uiMode);
        dialog.setArguments(bundle);
        dialog.listener = new SelectionListener(this, fileIds);
        bundle.putBoolean("choose_for_specified_file", true);
        this.showDialog(dialog, "ChooseDownloadLocationDialogFragment");
    }


    /**
     * Asks where to move one file. The initial choice is 0 when its path is under
     * "/storage/emulated/0", 1 for any other path, and -1 when the path is null. The same value
     * goes to the listener so it can compare against the user's pick.
     */
    public final void chooseDownloadLocation(DownloadedTaskData data) {
        this.setEditMode(false);
        String path = data.filePath;
        LOG.info("localPath: " + path);
        DownloadLocationDialogFragment dialog = new DownloadLocationDialogFragment();
        Bundle bundle = new Bundle();
        int uiMode = -1;
        if (path != null) {
            if (path.startsWith("/storage/emulated/0")) {
                uiMode = 0;
                bundle.putInt("download_location", 0);
            } else {
                uiMode = 1;
                bundle.putInt("download_location", 1);
            }
        } else {
            bundle.putInt("download_location", -1);
        }
        bundle.putBoolean("choose_for_specified_file", true);
        dialog.setArguments(bundle);
        dialog.listener = new DownloadProgressListener(this, uiMode, data);
        this.showDialog(dialog, "ChooseDownloadLocationDialogFragment");
    }

    @Override
    public final void onDataLoaded(ActionHolder result, long taskId) {
        if (result != null) {
            if (this.isDetached()) {
                if (result.action != null) {
                    result.action.close();
                }

            } else {
                if (result.action != null && result.action.getCount() != 0) {
                    this.emptyView.setVisibility(View.GONE);
                } else {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.updateEmptyView();
                }

                DownloadListAdapter adapter = this.adapter;
                boolean delayLoadAd = this.delayLoadAd;
                // The adapter flag is the inverse of delayLoadAd. A full rebind is forced only
                // when the flag changes while delayLoadAd is true.
                boolean loadAd = !delayLoadAd;
                if (adapter.delayLoad != loadAd) {
                    NativeAdRecyclerAdapter.LOG.info("delayLoadAd changed: " + loadAd + ", class: " + DownloadListAdapter.class.getSimpleName());
                    adapter.delayLoad = loadAd;
                    if (delayLoadAd) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // The cursor is swapped before hasMoreItems is computed, because the item count
                // must reflect the new data.
                this.adapter.swapCursor(result.action);
                this.updateFilterBar();
                int visibleItem = AppUiHelpers.getDialogPercent(this.displayMode);
                this.hasMoreItems = this.adapter.getItemCount() > visibleItem;
                this.updateLayoutManager();
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                // Both counts are sent as the literal string "0".
                params.put("video_count", String.valueOf(0));
                params.put("image_count", String.valueOf(0));
                analytics.sendEvent("enter_downloaded_page", params);
                if (taskId >= 0L) {
                    Log2.log("onDataLoaded, taskId: ", taskId, LOG);
                    this.presenterHolder.getPresenter().onBatchOpen(adapter, taskId);
                }

            }
        }
    }

    /**
     * Asks the presenter to load the list again for the current album and filter; no state is
     * written here. Many callbacks call it after an operation so the list reflects the change.
     */
    public final void saveState() {
        this.presenterHolder.getPresenter().onBatchItem(this.albumId, this.filterState);
    }

    @Override
    public final void showFilterDialog(ArrayList<String> sourceList) {
        Bundle bundle = this.filterArguments;
        FilterDialog dialog = new FilterDialog();
        String sourceListKey = "filter_source_list";
        if (bundle != null) {
            bundle.putStringArrayList(sourceListKey, sourceList);
            dialog.setArguments(bundle);
        } else {
            Bundle newBundle = new Bundle();
            newBundle.putStringArrayList(sourceListKey, sourceList);
            dialog.setArguments(newBundle);
        }
        showDialog(dialog, "FilterDialogFragment");
        FragmentManager fm = this.getChildFragmentManager();
        fm.setFragmentResultListener("RESULT_FILTER_DATA", this, new CallbackAdapter(this, 3));
    }

    @Override
    public final void onDestroy() {
        if (this.nativeAdHandle != null) {
            this.nativeAdHandle.destroy();
        }
        if (this.adapter != null) {
            this.adapter.clearAds();
        }
        this.showEmptySelectionBar.unregister();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @SuppressLint("NotifyDataSetChanged")
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        if (LicenseManager.getInstance().isPro()) {
            if (this.emptyViewAdContainer == null) {
                return;
            }
            this.emptyViewAdContainer.setVisibility(View.GONE);
        } else {
            this.updateEmptyView();
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.adapter != null) {
            // Swapping in null hands the cursor back from the adapter once the fragment leaves its
            // activity.
            this.adapter.swapCursor(null);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onShowVideoListener(ImageVideoSelectDialogFragment.TimestampHolder event) {
        if (event != null) {
            LOG.info("onShowVideoListener");
            TaskActionRunnable runnable = new TaskActionRunnable(0, this, event);
            AppContext.postDelayed(runnable, 500L);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSDCardCheckedListener(SdCardScanTask sdCardCheckedEvent) {
        if (sdCardCheckedEvent != null) {
            LOG.info("onSDCardCheckedListener");
            com.mbridge.msdk.config.component.common.network.retry.d_2 runnable = new com.mbridge.msdk.config.component.common.network.retry.d_2(this, 1);
            AppContext.postDelayed(runnable, 500L);
        }
    }


    /**
     * Sheet of bulk actions for album pages. Without arguments it dismisses itself. The selected
     * ids come from args_selected_task_ids, and share and repost are hidden when args_album_id is
     * negative or missing (default -1).
     */
    public static class MoreInAlbumBottomBarFragment extends AbstractItemHolder {

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_dialog_downloaded_bottom_bar_more_in_album, container);
            BaseBundle bundle = this.getArguments();
            if (bundle == null) {
                this.dismissAllowingStateLoss();
                return view;
            } else {
                long albumId = bundle.getLong("args_album_id", -1L);
                long[] ids = bundle.getLongArray("args_selected_task_ids");
                LinearLayout shareLayout = view.findViewById(R.id.ll_share);
                LinearLayout repostLayout = view.findViewById(R.id.ll_repost);
                LinearLayout copyTextLayout = view.findViewById(R.id.ll_copy_text);
                LinearLayout changeStorageLayout = view.findViewById(R.id.ll_change_storage_position);
                shareLayout.setOnClickListener(new DownloadClickListener(this, ids));
                repostLayout.setOnClickListener(new TaskRemoveClickListener(this, ids));
                copyTextLayout.setOnClickListener(new TaskHideClickListener(this, ids));
                changeStorageLayout.setOnClickListener(new TaskDeleteDismissListener(this, ids));
                if (albumId < 0) {
                    shareLayout.setVisibility(View.GONE);
                    repostLayout.setVisibility(View.GONE);
                }
                return view;
            }
        }
    }

    /**
     * Sheet with a single change-storage action for several tasks. The framework recreates it with
     * the no-argument constructor, so onCreateView falls back to the ids kept in arguments.
     */
    public static final class MultiTaskBottomBarFragment extends AbstractItemHolder {
        /**
         * Ids come from the constructor and are also kept in arguments for re-creation.
         */
        public long[] ids;

        public MultiTaskBottomBarFragment() {
        }

        public MultiTaskBottomBarFragment(long[] ids) {
            this.ids = ids;
            Bundle bundle = new Bundle();
            bundle.putLongArray("args_selected_task_ids", ids);
            this.setArguments(bundle);
        }


        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (this.ids == null && this.getArguments() != null) {
                this.ids = this.getArguments().getLongArray("args_selected_task_ids");
            }
            View view = inflater.inflate(R.layout.fragment_dialog_downloaded_bottom_bar_multi_task, container);
            LinearLayout changeStorageLayout = view.findViewById(R.id.ll_change_storage_position);
            changeStorageLayout.setOnClickListener(new MultiActionClickListener2(this, 3));
            return view;
        }
    }

    /*
    底部的更多对话框
     */
    public static class BottomBarMoreFragment extends AbstractItemHolder {
        public DownloadedTaskData taskData;

        public BottomBarMoreFragment() {
        }

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_dialog_downloaded_bottom_bar_more, container);
            LinearLayout repostLayout = view.findViewById(R.id.ll_repost);
            LinearLayout renameLayout = view.findViewById(R.id.ll_rename);
            LinearLayout folderLayout = view.findViewById(R.id.ll_folder);
            LinearLayout openLayout = view.findViewById(R.id.ll_open_with);
            LinearLayout copyTextLayout = view.findViewById(R.id.ll_copy_text);
            LinearLayout changeStorageLayout = view.findViewById(R.id.ll_change_storage_position);
            LinearLayout downloadDetailLayout = view.findViewById(R.id.ll_download_detail);
            ImageView image = view.findViewById(R.id.img_folder);
            TextView tv_folder = view.findViewById(R.id.tv_folder);

            DownloadedTaskData taskData = this.taskData;
            if (taskData != null) {
                // A positive contentLength decides whether the folder row offers changing the
                // folder or adding to one.
                if (taskData.contentLength > 0) {
                    image.setImageResource(R.drawable.ic_vector_change_album);
                    tv_folder.setText(R.string.change_folder);
                } else {
                    image.setImageResource(R.drawable.ic_vector_add_to_folder);
                    tv_folder.setText(R.string.add_to_folder);
                }
                repostLayout.setOnClickListener(new MultiActionClickListener3(this, 1));
                renameLayout.setOnClickListener(new ActionClickListener4(this, 0));
                folderLayout.setOnClickListener(new DismissClickListener(this, 0));
                openLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 1));
                copyTextLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 2));
                changeStorageLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 2));
                downloadDetailLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 2));
            }

            return view;
        }

        public BottomBarMoreFragment(int i) {
        }
    }


    /**
     * Per-item menu sheet. taskData, inAlbum and albumId are set in onMoreClick before showing and
     * are not kept in arguments.
     */
    public static class MoreFragment extends AbstractItemHolder {
        public DownloadedTaskData taskData;
        public boolean inAlbum;
        public long albumId;

        public MoreFragment() {
        }

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_dialog_downloaded_more, container);
            DownloadedTaskData taskData = this.taskData;
            Context context = this.getContext();
            // Without a context the bare layout is returned; without task data the sheet dismisses
            // itself.
            if (context == null) {
                return view;
            } else if (taskData == null) {
                this.dismiss();
                return view;
            } else {
                ImageView thumbnailImg = view.findViewById(R.id.img_thumbnail);
                TextView title = view.findViewById(R.id.tv_title);
                title.setOnClickListener(new ThumbnailClickListener(this, thumbnailImg));
                View durationLayout = view.findViewById(R.id.rl_duration);
                TextView tv_duration = view.findViewById(R.id.tv_duration);
                View img_play = view.findViewById(R.id.img_play);
                // With local data the duration row appears. It shows the tempFilePath text when
                // that text is non-empty; otherwise the play icon replaces the text.
                if (taskData.hasLocalData()) {
                    durationLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(taskData.tempFilePath)) {
                        tv_duration.setText(taskData.tempFilePath);
                    } else {
                        tv_duration.setVisibility(View.GONE);
                        img_play.setVisibility(View.VISIBLE);
                    }
                }
                LinearLayout shareLayout = view.findViewById(R.id.ll_share);
                LinearLayout add2Favorite = view.findViewById(R.id.ll_add_to_favorite);
                LinearLayout changeAlbumLayout = view.findViewById(R.id.ll_add_to_folder);
                LinearLayout copyTextLayout = view.findViewById(R.id.ll_copy_text);
                LinearLayout deleteLayout = view.findViewById(R.id.ll_delete);
                LinearLayout syncAlbumLayout = view.findViewById(R.id.ll_sync_to_album);
                LinearLayout rename = view.findViewById(R.id.ll_rename);
                LinearLayout openWeb = view.findViewById(R.id.ll_open_website);
                LinearLayout changeStorageLayout = view.findViewById(R.id.ll_change_storage_position);
                LinearLayout folderLayout = view.findViewById(R.id.ll_download_catalog);
                LinearLayout openLayout = view.findViewById(R.id.ll_open_with);

                LinearLayout rootRepost = view.findViewById(R.id.ll_repost);
                ImageView facebook = view.findViewById(R.id.img_repost_facebook);
                ImageView instagram = view.findViewById(R.id.img_repost_instagram);
                ImageView tiktok = view.findViewById(R.id.img_repost_tiktok);

                TextView tv_add_to_folder = view.findViewById(R.id.tv_add_to_folder);
                TextView tv_favorite = view.findViewById(R.id.tv_favorite);
                ImageView img_favorite = view.findViewById(R.id.img_favorite);
                ThumbnailHelper.loadMedia(this.getContext(),
                        thumbnailImg,
                        taskData.filePath,
                        taskData.localFilePath,
                        taskData.taskId,
                        taskData.mimeType,
                        taskData.createTime,
                        R.drawable.ic_default_unknown);
                title.setText(taskData.title);
                int type;
                // The folder action gets type 1 (add) only outside an album and with contentLength
                // ≤ 0; otherwise type 2 (change). The same value goes to AlbumTypeClickListener
                // below.
                if (!this.inAlbum && taskData.contentLength <= 0) {
                    tv_add_to_folder.setText(R.string.add_into_folder);
                    type = 1;
                } else {
                    tv_add_to_folder.setText(R.string.change_folder);
                    type = 2;
                }

                if (taskData.isFavorite) {
                    tv_favorite.setText(R.string.remove_from_favorites);
                    img_favorite.setBackgroundResource(R.drawable.ic_vector_favorite_selected);
                } else {
                    tv_favorite.setText(R.string.add_to_favorites);
                    img_favorite.setBackgroundResource(R.drawable.ic_vector_favorite);
                }

                // Lists with ids below -1 (such as -2, -3, -4) hide the folder change; -1 and user
                // albums keep it.
                if (this.albumId < -1L) {
                    changeAlbumLayout.setVisibility(View.GONE);
                }
                String filePath = taskData.filePath;
                shareLayout.setOnClickListener(new ShareClickListener(this, filePath, view));
                rootRepost.setOnClickListener(new ShareFileClickListener(this, filePath, view));
                facebook.setOnClickListener(new ShareTypeClickListener(this, filePath, view));
                instagram.setOnClickListener(new ShareFileClickListener2(this, filePath, view));
                tiktok.setOnClickListener(new ShareItemClickListener(this, filePath, view));

                copyTextLayout.setOnClickListener(new CopyLinkClickListener(this, context));
                syncAlbumLayout.setOnClickListener(new AdClickRouter(this, 1));
                rename.setOnClickListener(new BookmarksClickListener(this, 2));
                deleteLayout.setOnClickListener(new BookmarksDeleteClickListener(this, 2));
                // The open-website row appears only when the task has a referrer.
                if (taskData.referrer == null) {
                    openWeb.setVisibility(View.GONE);
                } else {
                    openWeb.setVisibility(View.VISIBLE);
                }
                openWeb.setOnClickListener(new OpenInBrowserClickListener(this));
                changeStorageLayout.setOnClickListener(new DialogDismissClickListener(this));
                folderLayout.setOnClickListener(new FileDetailsClickListener(this));
                openLayout.setOnClickListener(new ActionClickHandler(this, 0));
                add2Favorite.setOnClickListener(new TaskLockClickListener(this));
                changeAlbumLayout.setOnClickListener(new AlbumTypeClickListener(this, type));
                return view;
            }
        }

        public MoreFragment(int i) {
        }
    }

    /**
     * Bottom dialog for a task whose file is gone. Negative passes the single id to the
     * presenter's onBatchExport and positive passes it to onBatchFocus. It must be added through
     * this fragment's child manager, as openFile and onMoreClick do, for getParentFragment to
     * resolve.
     */
    public static class LocalFileDeletedDialogFragment extends BottomTipsDialogFragment {

        public static LocalFileDeletedDialogFragment newInstance(Context context, long taskId) {
            LocalFileDeletedDialogFragment fragment = new LocalFileDeletedDialogFragment();
            String title = context.getString(R.string.local_file_has_been_deleted);
            String content = context.getString(R.string.local_file_not_exists_content);
            String negativeText = context.getString(R.string.delete);
            String positiveText = context.getString(R.string.download_again);
            Bundle bundle = BottomTipsDialogFragment.createArguments(title, content, negativeText, positiveText);
            bundle.putLong("task_id", taskId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final void onNegativeClick() {
            if (this.getArguments() != null) {
                long taskId = this.getArguments().getLong("task_id");
                DownloadedListFragment fragment = (DownloadedListFragment) this.getParentFragment();
                if (fragment != null) {
                    fragment.presenterHolder.getPresenter()
                            .onBatchExport(new long[]{taskId});
                }
            }
        }

        @Override
        public final void onPositiveClick() {
            if (this.getArguments() != null) {
                long taskId = this.getArguments().getLong("task_id");
                DownloadedListFragment fragment = (DownloadedListFragment) this.getParentFragment();
                if (fragment != null) {
                    fragment.presenterHolder.getPresenter()
                            .onBatchFocus(taskId);
                }
            }
        }
    }

    public static class SyncToAlbumConfirmDialogFragment extends BottomTipsDialogFragment {

        /**
         * Builds the confirm dialog with strings from the application context and stores the task
         * ids in arguments, so they survive recreation.
         */
        public static SyncToAlbumConfirmDialogFragment newInstance(long[] ids) {
            SyncToAlbumConfirmDialogFragment fragment = new SyncToAlbumConfirmDialogFragment();
            String titleText = AppContext.context.getString(R.string.sync_to_system_album_confirm);
            String descText = AppContext.context.getString(R.string.sync_to_album_content);
            String cancelText = AppContext.context.getString(R.string.cancel);
            String confirmText = AppContext.context.getString(R.string.export);
            Bundle bundle = BottomTipsDialogFragment.createArguments(titleText, descText, cancelText, confirmText);
            bundle.putLongArray("task_ids", ids);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final void onNegativeClick() {
            this.dismiss();
        }

        @Override
        public final int getPositiveTextColor() {
            return this.requireContext().getColor(R.color.white_transparency_100);
        }

        @Override
        public final void onPositiveClick() {
            if (this.getContext() != null) {
                Fragment fragment = this.getParentFragment();
                if (this.getArguments() != null) {
                    if (fragment instanceof DownloadedListFragment) {
                        DownloadedListFragment listFragment = (DownloadedListFragment) fragment;
                        long[] ids = this.getArguments().getLongArray("task_ids");
                        listFragment.presenterHolder.getPresenter().onBatchMove(ids);
                        listFragment.updateEditMode(false);
                    }
                    if (this.getContext() instanceof DownloadTaskVideoPreviewActivity) {
                        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) this.getContext();
                        long[] ids = this.getArguments().getLongArray("task_ids");
                        activity.presenterHolder.getPresenter()
                                .onMarkBatch(ids);
                    }

                    if (this.getContext() instanceof DownloadTaskPhotoViewActivity) {
                        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) this.getContext();
                        long[] ids = this.getArguments().getLongArray("task_ids");
                        activity.presenterHolder.getPresenter()
                                .onCompletedBatch(ids);
                    }

                    if (this.getContext() instanceof DownloadTaskVideoPlayerActivity) {
                        DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity) this.getContext();
                        long[] ids = this.getArguments().getLongArray("task_ids");
                        activity.presenterHolder.getPresenter()
                                .onFilesBatch(ids);
                    }

                    this.dismiss();
                }

            }
        }
    }
}
