/*
 * Shows downloaded images in a full-screen swipeable pager backed by a database cursor, with a
 * title bar of action buttons, an author and title panel, and a bottom tab that can be shown or
 * hidden. onCreate reads the task id and album id from the intent and builds the adapter, whose
 * query is chosen by the album id. It then moves to the page whose row id matches the task id and
 * asks the presenter to load that task. The presenter answers through the CompletedTaskView
 * callbacks, which fill the info panel, open dialogs, copy text, share or launch other apps. The
 * adapter's cursor is shared state: page binding and getCurrentTaskId both reposition it,
 * reloadCursor replaces it and onDestroy closes it.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import ads.AdManager;
import adformat.AdFormat2;

import app.media2.BundleExtractorCallback;

import com.applovin.impl.ef_2;
import com.applovin.impl.gf_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.photoview.PhotoView;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.download.view.CompletedTaskView;
import app.download.view.CompletedView;

import download.cursor.DownloadedTaskCursor;

import app.download.db.DownloadedTaskDao;

import app.ui.dialog.FileDetailsDialogFragment;
import app.ui.dialog.RenameFileDialogFragment;
import app.ui.dialog.SyncAlbumProgressDialog;

import app.download.DownloadedTaskController;

import app.controller.AppSettings;
import app.controller.ThumbnailHelper;

import java.io.File;
import java.util.ArrayList;

import androidx.core.view.WindowInsetsControllerCompat;

import app.listener.ActionClickListener3;
import app.listener.AdapterRefreshCallback;
import app.listener.BackOrEditClickListener;
import app.listener.ClickActionListener2;
import app.listener.DownloadTaskDeleteCallbacks;
import app.listener.MultiActionClickListener4;
import app.listener.OpenVideoPlayerTask;
import listener.PhotoTapListener;
import app.listener.PhotoViewCallbacks;
import app.listener.PhotoViewCallbacks2;
import app.listener.RenameResultCallback;
import app.listener.ResumeActionListener;
import app.listener.TaskContinuationListener;
import app.listener.ValueMapper;

import app.lock.AppLockManager;

import app.module.Logger;

import app.media.MediaUtils;

import app.download.task2.FileTypeFilter;

import app.presenter.PresenterBinding;

import social.media.downloader.video.picture.saver.R;

import app.util2.DensityUtil;
import app.util2.DownloadOptionsCheck;
import app.util2.ScreenUtils;

/**
 * The presenter is reached through presenterHolder from the base class; onCreate and
 * showCompletedEmpty both call onCompletedRemove on it with a task id.
 */
@PresenterBinding(DownloadTaskPhotoViewPresenter.class)
public class DownloadTaskPhotoViewActivity extends VDBaseActivity<CompletedView> implements CompletedTaskView {
    public static final Logger logger = new Logger("PhotoViewActivity");
    public ViewPager2 viewPager;
    public PhotoPagerAdapter adapter;
    /**
     * Holds the zero-based page index while onCreate searches for the opened task, but
     * onCompletedLoading stores the one-based number shown in the title; for example, page index 2
     * becomes 3 in "3/7".
     */
    public int currentPosition;
    /**
     * Passed to the adapter as its list selector. It is -1 when the intent has no album_id, and -2
     * to -4 select the special queries in reloadCursor.
     */
    public long albumId;
    /**
     * Records whether showControls or hideControls ran last; onConfigurationChanged repeats
     * showControls only when this is true, so the bars are laid out again after rotation.
     */
    public boolean controlsVisible = true;
    public TitleBar titleBar;
    public View controllerView;
    public RelativeLayout bottomTab;
    public View titleLayout;
    public RelativeLayout authorLayout;
    public ImageView authorIcon;
    public TextView authorNameView;
    public TextView titleView;
    public View backgroundView;

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Reopens the query so the pages reflect the current rows, and leaves the screen when none
     * remain. Otherwise the title shows the one-based position over the count; for example, item 0
     * of 5 gives "1/5".
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onCompletedLoading() {
        adapter.reloadCursor();
        adapter.notifyDataSetChanged();
        int count = adapter.getItemCount();
        if (count <= 0) {
            // 跳出当前页面，否则会展示空白页面
            finish();
            return;
        }
        currentPosition = viewPager.getCurrentItem() + 1;
        titleBar.setTitle(currentPosition + "/" + count);
    }

    /**
     * Returns early when called before onCreate has built the adapter. Otherwise it reads the row
     * id of the page now on screen (-1 without a cursor) and asks the presenter to load it again.
     */
    @Override
    public final void showCompletedEmpty() {
        if (adapter == null) {
            return;
        }
        long currentTaskId = adapter.getCurrentTaskId();
        presenterHolder.getPresenter().onCompletedRemove(currentTaskId);
    }

    /**
     * Opens a progress dialog that cannot be cancelled and passes the total in its arguments. The
     * tag it uses must match the one updateCompletedCounts searches for.
     */
    @Override
    public final void onCompletedCount(int count) {
        SyncAlbumProgressDialog progressDialog = new SyncAlbumProgressDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("arguments_key_total_count", count);
        progressDialog.setArguments(arguments);
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), "SyncToSystemAlbumProgressDialogFragment");
    }

    /**
     * Does nothing unless the tagged dialog is still attached. While success plus failed is below
     * total, the dialog is dismissed with state loss allowed, for example 3 + 1 < 5. Once the two
     * add up to total, failures are reported first and then the success view with the total, for
     * example 4 + 1 = 5 reports 1 failed and then 5.
     */
    @Override
    public final void updateCompletedCounts(int success, int failed, int total) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (!(fragment instanceof SyncAlbumProgressDialog)) {
            return;
        }
        final SyncAlbumProgressDialog dialogFragment = (SyncAlbumProgressDialog) fragment;
        if (success + failed < total) {
            dialogFragment.dismissAllowingStateLoss();
            return;
        }
        if (failed > 0) {
            dialogFragment.showFailed(failed);
        }
        dialogFragment.showSucceed(total);
    }

    /**
     * Repeats the shown layout for the new orientation. The controller view fits system windows
     * only outside landscape, which matches the padding rules in showControls.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controlsVisible) {
            showControls();
        }
        controllerView.setFitsSystemWindows(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");

        // FLAG_SECURE keeps the window out of screenshots and recent-app previews when the
        // settings disallow capture.
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // The content draws behind the system bars, and the status bar icons are set to the light
        // variant so they stay visible over the overlay.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        ScreenUtils.setDecorFitsSystemWindows(getWindow(), false);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing or non-positive task id leaves nothing to open, so the screen closes before
        // any layout is set.
        long taskId = intent.getLongExtra("task_id", -1);
        if (taskId <= 0) {
            finish();
            return;
        }
        albumId = intent.getLongExtra("album_id", -1);

        int appType = intent.getIntExtra("app_type", -1);

        boolean isLocked = intent.getBooleanExtra("is_locked", false);

        setContentView(R.layout.activity_photo_view);

        authorLayout = (RelativeLayout) findViewById(R.id.rl_author);
        authorIcon = (ImageView) findViewById(R.id.img_author_icon);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        titleView = (TextView) findViewById(R.id.tv_title);
        backgroundView = findViewById(R.id.v_background);
        backgroundView.setOnClickListener(new MultiActionClickListener4(this, 0));

        bottomTab = (RelativeLayout) findViewById(R.id.ll_bottom_tab);

        titleLayout = findViewById(R.id.rl_title);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> titleButtonList = new ArrayList<>();
        // Each button pairs an icon, a label and a listener built with this activity. The first
        // three use white text and the rest use the common text colour.
        TitleBar.ButtonItem repostButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_sync_to_album),
                new TitleBar.ButtonText(R.string.share),
                new TaskContinuationListener(this, 0));
        repostButton.textColorRes = R.color.white;

        titleButtonList.add(repostButton);

        TitleBar.ButtonItem shareButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_share),
                new TitleBar.ButtonText(R.string.share),
                new ClickActionListener2(this, 0));
        shareButton.textColorRes = R.color.white;
        titleButtonList.add(shareButton);

        TitleBar.ButtonItem copyButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_repost),
                new TitleBar.ButtonText(R.string.repost),
                new ResumeActionListener(this, 0));
        copyButton.textColorRes = R.color.white;
        titleButtonList.add(copyButton);

        TitleBar.ButtonItem copyTextButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_copy_text),
                new TitleBar.ButtonText(R.string.copy_text),
                new PhotoViewCallbacks(this));
        copyTextButton.textColorRes = R.color.text_common_color_first;
        titleButtonList.add(copyTextButton);

        TitleBar.ButtonItem deleteButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_delete),
                new TitleBar.ButtonText(R.string.delete),
                new DownloadTaskDeleteCallbacks(this));
        deleteButton.textColorRes = R.color.text_common_color_first;
        titleButtonList.add(deleteButton);

        TitleBar.ButtonItem openWebsiteButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_open_website),
                new TitleBar.ButtonText(R.string.open_website),
                new ef_2(this));
        openWebsiteButton.textColorRes = R.color.text_common_color_first;
        titleButtonList.add(openWebsiteButton);

        TitleBar.ButtonItem renameButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_rename),
                new TitleBar.ButtonText(R.string.rename),
                new PhotoViewCallbacks2(this));
        renameButton.textColorRes = R.color.text_common_color_first;
        titleButtonList.add(renameButton);

        TitleBar.ButtonItem openWithButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_open_with),
                new TitleBar.ButtonText(R.string.open_with),
                new com.smaato.sdk.core.lifecycle.d_2(this));
        openWithButton.textColorRes = R.color.text_common_color_first;
        titleButtonList.add(openWithButton);

        TitleBar.ButtonItem detailInfoButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_detail_info),
                new TitleBar.ButtonText(R.string.detail),
                new com.smaato.sdk.core.lifecycle.e_2(this, 1));
        detailInfoButton.textColorRes = R.color.text_common_color_first;
        titleButtonList.add(detailInfoButton);

        TitleBar.Configure configure = titleBar.getConfigure();
        // The configuration is reset before the fields below are set, and apply() is called only
        // after every field is assigned.
        configure.reset();
        titleBar.viewButtons = titleButtonList;
        titleBar.titleBackgroundColor = getColor(R.color.transparent);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back,
                new BackOrEditClickListener(this, 0));
        titleBar.titleTextColor = getColor(R.color.white);
        titleBar.iconColor = getColor(R.color.white);
        configure.setVisibleButtonCount(4);
        titleBar.elevation = 0.0F;
        configure.apply();

        // At creation the bottom tab is shown only in portrait; showControls later makes it
        // visible in every orientation.
        if (ScreenUtils.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            bottomTab.setVisibility(View.VISIBLE);
        } else {
            bottomTab.setVisibility(View.GONE);
        }

        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        //左右预留边距
        int pageMargin = DensityUtil.dpToPx(20.0F);
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        // The adapter receives albumId, not the task id. Its constructor already runs the query,
        // so the count is known before the adapter is attached.
        adapter = new PhotoPagerAdapter(this, albumId);
        adapter.pageListener = new DownloadTaskPhotoViewHolder(this);
        int photoCount = adapter.getItemCount();
        // currentPosition is still 0 here, so the first title reads "0/N" until onCompletedLoading
        // replaces it.
        titleBar.setTitle(currentPosition + "/" + photoCount);
        viewPager.registerOnPageChangeCallback(new DownloadTaskPhotoPageChangeListener(this));
        viewPager.setAdapter(adapter);
        controllerView = findViewById(R.id.fl_controller);

        // find the position of the opened task
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // Moves the shared cursor to every row and keeps the last index whose id equals the
            // task id. With no match, the pager stays on page 0. The loop leaves the cursor on the
            // last row, which is why binding and getCurrentTaskId move it before reading.
            for (int index = 0; index < itemCount; index++) {
                long id = -1;
                if (adapter.cursor != null) {
                    adapter.cursor.moveToPosition(index);
                    id = adapter.cursor.getId();
                }
                if (id == taskId) {
                    currentPosition = index;
                }
            }
        }

        // Passing false jumps straight to the page instead of scrolling through the pages before
        // it.
        viewPager.setCurrentItem(currentPosition, false);

        showControls();

        // Asks the presenter to load the opened task; its data comes back through this view's
        // callbacks.
        presenterHolder.getPresenter().onCompletedRemove(taskId);

        String mimeType = intent.getStringExtra("mime_type");
        boolean onlyUnread = intent.getBooleanExtra("only_unread", false);

        //如果单视频播放
        if (!TextUtils.isEmpty(mimeType) && DownloadOptionsCheck.isVideo(mimeType)) {
            // Only when the intent carries a video mime type is the player task posted, and it
            // runs 200 ms after this point on the main thread.
            new Handler().postDelayed(new OpenVideoPlayerTask(this, taskId, onlyUnread), 200);
        }
    }

    /**
     * Pages over a DownloadedTaskCursor. getItemCount, binding and getCurrentTaskId share the one
     * cursor, so each reads a row only right after moving to it.
     */
    public static final class PhotoPagerAdapter extends RecyclerView.Adapter {
        public DownloadedTaskCursor cursor;
        public final DownloadTaskPhotoViewActivity activity;
        /**
         * Holds the value passed in from the activity's albumId; reloadCursor branches on it.
         */
        public final long taskId;
        public DownloadTaskPhotoViewHolder pageListener;

        public PhotoPagerAdapter(DownloadTaskPhotoViewActivity activity, long taskId) {
            this.activity = activity;
            this.taskId = taskId;
            reloadCursor();
        }

        /**
         * Reads the row of the page shown; -1 when there is no cursor.
         */
        public final long getCurrentTaskId() {
            if (cursor == null) {
                return -1;
            }
            cursor.moveToPosition(activity.viewPager.getCurrentItem());
            return cursor.getId();
        }

        /**
         * Closes the previous cursor before replacing it, so only one query stays open. Called
         * from the constructor and from onCompletedLoading.
         */
        public final void reloadCursor() {
            if (cursor != null) {
                cursor.close();
            }
            // ids -2 to -4 select special image lists, any other id is queried directly
            if (taskId == -1) {
                // The value -1 and every ordinary id take the same path: queryTasks with the image
                // filter and the value itself.
                cursor = DownloadedTaskController.getInstance(activity).queryTasks(FileTypeFilter.Image, taskId);
            } else if (taskId == -2) {
                DownloadedTaskController discoveryManager = DownloadedTaskController.getInstance(activity);
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                // Favourites only, sorted by the user's sort setting.
                query.favouriteState = 1;
                query.sortOrder = AppSettings.getSortType(discoveryManager.context);
                query.typeFilter = FileTypeFilter.Image;
                cursor = discoveryManager.database.queryTasks(query);
            } else if (taskId == -3) {
                DownloadedTaskController discoveryManager = DownloadedTaskController.getInstance(activity);
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                // Opened items only, with sort order 0.
                query.openedState = 1;
                query.sortOrder = 0;
                query.typeFilter = FileTypeFilter.Image;
                cursor = discoveryManager.database.queryTasks(query);
            } else if (taskId == -4) {
                DownloadedTaskController discoveryManager = DownloadedTaskController.getInstance(activity);
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                // All images, with sort order 0.
                query.typeFilter = FileTypeFilter.Image;
                query.sortOrder = 0;
                cursor = discoveryManager.database.queryTasks(query);
            } else {
                cursor = DownloadedTaskController.getInstance(activity).queryTasks(FileTypeFilter.Image, taskId);
            }
        }

        @Override
        public final int getItemCount() {
            // Without a cursor the pager shows no pages, and onCompletedLoading then finishes the
            // screen.
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder holderView = (PhotoViewHolder) holder;
            // A row whose local path passes the helper check gets a high-priority Glide load, with
            // the play icon shown when the mime type contains "video". Otherwise Glide clears the
            // view, so a recycled holder shows no earlier image, and the deleted notice is shown.
            cursor.moveToPosition(position);
            String filePath = cursor == null ? null : cursor.getLocalPath();
            String mimeType = cursor == null ? null : cursor.getMimeType();

            if (filePath != null && com.apm.insight.runtime.q_2.j(filePath)) {
                if (mimeType != null && mimeType.contains("video")) {
                    holderView.playIcon.setVisibility(View.VISIBLE);
                } else {
                    holderView.playIcon.setVisibility(View.GONE);
                }
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(filePath);
                RequestBuilder<Drawable> loadActStatus = requestBuilder.priority(Priority.HIGH);
                loadActStatus.listener(new ImageLoadListener(this, holderView)).into(holderView.photoView);
                holderView.deleteDescView.setVisibility(View.GONE);
            } else {
                Glide.with(activity).clear(holderView.photoView);
                holderView.playIcon.setVisibility(View.GONE);
                holderView.deleteDescView.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page is inflated without a parent, so layout params are set by hand. ViewPager2
            // requires each page to match its parent in both directions.
            View root = View.inflate(activity, R.layout.item_photo_view, null);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PhotoViewHolder(root);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            public final PhotoView photoView;
            public final View deleteDescView;
            public final ImageView playIcon;

            public final PhotoPagerAdapter adapter = PhotoPagerAdapter.this;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                photoView = (PhotoView) itemView.findViewById(R.id.photo_view);
                deleteDescView = itemView.findViewById(R.id.tv_photo_delete_desc);
                playIcon = (ImageView) itemView.findViewById(R.id.img_play);
                photoView.setOnPhotoTapListener(new PhotoTapListener(this));
                photoView.setOnOutsidePhotoTapListener(new gf_2(this));
                photoView.setOnScaleChangeListener(new ValueMapper(this));
                photoView.setOnSingleFlingListener(new AdapterRefreshCallback(this));
                playIcon.setOnClickListener(new ActionClickListener3(this, 0));
            }
        }
    }


    /**
     * Running animations are cancelled first so new ones do not stack on a half-finished move.
     * Outside landscape, the title moves up by the title bar height and the tab moves down by its
     * own height, both relative to where they are now. Both views are then set GONE, and the flag
     * is cleared.
     */
    public final void hideControls() {
        ScreenUtils.hideSystemBars(this);
        titleLayout.animate().cancel();
        titleLayout.setPadding(0, 0, 0, 0);
        bottomTab.animate().cancel();
        backgroundView.animate().cancel();

        if (ScreenUtils.getScreenOrientation(this) != Configuration.ORIENTATION_LANDSCAPE) {
            titleLayout.animate()
                    .translationYBy(-titleBar.getHeight())
                    .alpha(0f)
                    .setDuration(200);
            bottomTab.animate()
                    .translationYBy(bottomTab.getHeight())
                    .alpha(0f)
                    .setDuration(200);
        }

        backgroundView.animate()
                .alpha(0f)
                .setDuration(200);

        titleLayout.setVisibility(View.GONE);
        bottomTab.setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * The background fades to 0.95 alpha. Outside landscape, the title and tab return to offset 0
     * and the controller view fits system windows. In landscape, the controller is padded on the
     * right by the navigation bar width, the navigation bar is hidden and the title gets a 20 dp
     * left inset.
     */
    public final void showControls() {
        ScreenUtils.showSystemBars(this);
        titleLayout.animate().cancel();
        bottomTab.animate().cancel();
        backgroundView.animate().cancel();

        backgroundView.animate()
                .alpha(0.95f)
                .setDuration(200);

        if (ScreenUtils.getScreenOrientation(this) != Configuration.ORIENTATION_LANDSCAPE) {
            controllerView.setFitsSystemWindows(true);
            titleLayout.setPadding(0, 0, 0, 0);
            titleLayout.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(200);
            bottomTab.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(200);

        } else {
            //判断是否在左右两边
            int w = ScreenUtils.getNavigationBarSideWidth(this);
            logger.debug("navigationBarSideWidth:" + w);
            // Negative widths are clamped, so a result of -1 gives 0 padding.
            controllerView.setPadding(0, 0, Math.max(w, 0), 0);
            ScreenUtils.hideNavigationBar(this);
            titleLayout.setPadding(DensityUtil.dpToPx(20.0F), 0, 0, 0);
            controllerView.setFitsSystemWindows(false);
        }
        titleLayout.setVisibility(View.VISIBLE);
        bottomTab.setVisibility(View.VISIBLE);
        controlsVisible = true;
    }

    /**
     * An OK result for request code 1 is passed unchanged to this screen's caller and the viewer
     * closes. Any other code or result leaves it open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * This and the callbacks below return early once the activity is finishing, so no dialog or
     * intent is started from a closing screen. This one shows the file details dialog for the
     * task.
     */
    @Override
    public final void onCompletedItemOpen(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }
        FileDetailsDialogFragment.newInstance(task).showSafely(this, "FileDetailsDialogFragment");
    }

    /**
     * The avatar is shown only when extraJson is present and the author row only when tag is set.
     * The title text is set in every case, so each call fully refreshes the panel.
     */
    @Override
    public final void onCompletedItemInfo(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }
        String extraJson = task.extraJson;
        if (extraJson != null) {
            authorIcon.setVisibility(View.VISIBLE);
            ThumbnailHelper.loadAuthorAvatar(this, authorIcon, task.filePath, task.localFilePath, extraJson);
        } else {
            authorIcon.setVisibility(View.GONE);
        }
        String tag = task.tag;
        if (tag != null) {
            authorLayout.setVisibility(View.VISIBLE);
            authorNameView.setText(tag);
        } else {
            authorLayout.setVisibility(View.GONE);
        }
        titleView.setText(task.title);
    }

    /**
     * Copies the task title to the clipboard as plain text and confirms with a toast.
     */
    @Override
    public final void onCompletedItemShare(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }

        ClipData clip = ClipData.newPlainText("label", task.title);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the file in another app with a view intent. The mime type comes from localFilePath and
     * stays null when no check matches, while the uri is built from filePath. The lock manager is
     * told only after startActivity succeeds; when no app can handle the intent, the error is only
     * logged.
     */
    @Override
    public final void onCompletedItemDelete(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = null;
        String filePath = task.localFilePath;

        if (DownloadOptionsCheck.isVideo(filePath)) {
            mimeType = "video/*";
        } else if (DownloadOptionsCheck.isAudio(filePath)) {
            mimeType = "audio/*";
        } else if (DownloadOptionsCheck.isGif(filePath)) {
            mimeType = "image/gif";
        } else if (DownloadOptionsCheck.isImage(filePath)) {
            mimeType = "image/*";
        }

        Uri uri = ScreenUtils.getFileUri(this, new File(task.filePath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        try {
            startActivity(intent);
            AppLockManager.getInstance().onExternalActivityStarted(this);

        } catch (ActivityNotFoundException e) {
            logger.error(null, e);
        }
    }

    /**
     * Returns the task's referrer under "url" as an OK result and closes, through the finish
     * override below.
     */
    @Override
    public final void onCompletedItemRename(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }

        String url = task.referrer;
        Bundle bundle = BundleExtractorCallback.createBundle("url", url);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * onCreate calls setContentView itself, so this returns 0.
     */
    @Override
    public final int getContentViewId() {
        return 0;
    }

    /**
     * Wraps the task file in a one-item uri list and hands it to the share helper.
     */
    @Override
    public final void onCompletedItemPlay(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }
        ArrayList<Uri> uriList = new ArrayList<>();
        Uri uri = ScreenUtils.getFileUri(this, new File(task.filePath));
        uriList.add(uri);
        MediaUtils.shareToApps(this, uriList);
    }

    /**
     * Opens the rename dialog with the current file name. The callback holds this task, and the
     * tag matches the one dismissRenameDialog looks up.
     */
    @Override
    public final void onCompletedItemClicked(DownloadedTaskData task) {
        if (isFinishing()) {
            return;
        }

        RenameFileDialogFragment.newInstance(task.getFileName(), new RenameResultCallback(this, task)).showSafely(this, "RenameFileDialogFragment");
    }

    /**
     * Closes the rename dialog and tells the user the name already exists.
     */
    @Override
    public final void onCompletedRefresh() {
        dismissRenameDialog();
        Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * The lookup is null when the dialog is not showing, and then nothing happens.
     */
    public final void dismissRenameDialog() {
        FragmentManager fm = getSupportFragmentManager();
        RenameFileDialogFragment fragment = (RenameFileDialogFragment) fm.findFragmentByTag("RenameFileDialogFragment");
        if (fragment != null) {
            fragment.dismissSafely(this);
        }
    }

    /**
     * Every close goes through here, including the early exits in onCreate and onCompletedLoading.
     * The checks run in order and stop at the first false. When all pass, a loading dialog that
     * cannot be cancelled is shown, a runnable is posted for 1000 ms later, and the method returns
     * without finishing. Otherwise the screen finishes at once.
     */
    @Override
    public final void finish() {
        boolean splashOrInterstitialOpen = AdManager.getInstance().isAdsEnabled();
        boolean loaded = splashOrInterstitialOpen && AdManager.getInstance().isAdEnabled(AdFormat2.Interstitial, "I_FileViewExit") && AdManager.getInstance().isInterstitialReady();
        if (loaded) {
            Context applicationContext = getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = applicationContext.getString(R.string.loading_sponsor_content);
            parameter.cancelable = false;
            parameter.taskId = "preparingAd";
            ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("parameter", parameter);
            progressDialogFragment.setArguments(arguments);
            progressDialogFragment.listener = null;
            progressDialogFragment.showSafely(this, "ProgressDialogFragment");
            new Handler().postDelayed(new com.applovin.adview.g_2(2, this, progressDialogFragment), 1000);
            return;
        }
        super.finish();
    }

    public static void finishAfterDialog(DownloadTaskPhotoViewActivity activity, ProgressDialogFragment progressDialogFragment) {
        // Does nothing if the activity is already finishing; the ad is skipped if the progress
        // dialog is no longer attached.
        if (!activity.isFinishing()) {
            // The loading dialog is dismissed before the interstitial is requested, but only while
            // it is still attached.
            if (progressDialogFragment.isAdded()) {
                progressDialogFragment.dismissSafely(activity);

                AdManager.getInstance().showInterstitialAd(activity, "I_FileViewExit", null);
            }
            // Runs whether or not the ad branch ran, so a screen that is not already finishing
            // always closes once this point is reached.
            activity.superFinish();
        }
    }

    // Finishes without showing the exit interstitial again
    private void superFinish() {
        super.finish();
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applied after onCreate so the bottom tab view already exists when it is adjusted for the
        // navigation bar.
        ScreenUtils.adjustForNavigationBar(13, findViewById(R.id.ll_bottom_tab));
    }

    @Override
    public final void onDestroy() {
        // The adapter is null when onCreate exited early, hence the guard. The cursor is closed
        // before super.onDestroy, so the query does not outlive the screen.
        if (adapter != null) {
            if (adapter.cursor != null) {
                adapter.cursor.close();
            }
        }
        super.onDestroy();
    }
}
