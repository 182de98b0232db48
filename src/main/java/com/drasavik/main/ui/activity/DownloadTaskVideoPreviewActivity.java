/*
 * Shows one downloaded task in a full-screen preview and carries out the actions on it. onCreate
 * reads the task id, binds the views and asks the presenter for the task. The presenter answers
 * through the TaskItemView callbacks, such as onItemInfo, which fills the author row, title and
 * image and rebuilds the title-bar buttons. The other callbacks rename, copy, share, open, return
 * the referrer or report album-sync progress. Orientation changes go through
 * onConfigurationChanged and updateLayoutForOrientation, which rearrange the title and bottom
 * bars.
 */
package com.drasavik.main.ui.activity;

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
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media2.BundleExtractorCallback;

import com.applovin.impl.uc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.photoview.PhotoView;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import app.listener.DeleteTaskCallback;
import app.listener.DownloadPreviewClickListener;
import app.listener.PreviewCallback;
import app.listener.PreviewCallbacks;
import app.listener.PreviewCallbacks2;
import app.listener.PreviewClickListener;
import app.listener.PreviewTitleBarListener;
import app.listener.PreviewTitleBarListener2;
import app.listener.PreviewTitleBarListener3;
import app.listener.PreviewTitleCallbacks;
import app.listener.TaskDialogCallback;
import app.listener.TaskFilterCallback;

import app.presenter.PresenterBinding;

import app.module.Logger;

import app.download.view.MarkView;
import app.download.view.TaskItemView;

import app.ui.dialog.FileDetailsDialogFragment;
import app.ui.dialog.RenameFileDialogFragment;
import app.ui.dialog.SyncAlbumProgressDialog;

import app.media.MediaUtils;
import app.controller.AppSettings;
import app.controller.ThumbnailHelper;
import app.lock.AppLockManager;
import app.util2.DensityUtil;
import app.util2.DownloadOptionsCheck;
import app.util2.FileUtils2;
import app.util2.ScreenUtils;

import thumbnail.LocalVideoThumbnailModel;

import java.io.File;
import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(DownloadTaskVideoPreviewPresenter.class)
public class DownloadTaskVideoPreviewActivity extends VDBaseActivity<MarkView> implements TaskItemView {
    public static final Logger LOG = Logger.create(DownloadTaskVideoPreviewActivity.class);

    public ImageView authorIcon;
    public RelativeLayout authorLayout;
    public TextView authorName;
    public TextView titleView;
    public PhotoView photoView;
    public TitleBar titleBar;

    public View backgroundView;
    public RelativeLayout bottomTabLayout;
    public View titleLayout;
    public View controllerLayout;
    /**
     * Gates the relayout in onConfigurationChanged. It starts true and updateLayoutForOrientation
     * sets it true again.
     */
    public boolean shouldRelayout = true;

    /**
     * Id taken from the "task_id" extra in onCreate; showItemEmpty reuses it to ask the presenter
     * again.
     */
    public long taskId;
    public boolean onlyUnread;

    /**
     * Finds the rename dialog by the same tag that onItemClicked shows it under, and does nothing
     * when it is not shown.
     */
    public final void dismissRenameDialog() {
        RenameFileDialogFragment dialogFragment = (RenameFileDialogFragment) getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismissSafely(this);
        }
    }

    @Override
    public final void onItemRefresh() {
        // The dialog is closed before the toast, so the "name exists" message is not hidden behind
        // it.
        dismissRenameDialog();
        Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onItemClicked(final DownloadedTaskData downloadedTaskData) {
        if (isFinishing()) {
            return;
        }
        // Opens the rename dialog with the current file name; the PreviewCallback receives both
        // this activity and the task being renamed.
        RenameFileDialogFragment.newInstance(downloadedTaskData.getFileName(), new PreviewCallback(this, downloadedTaskData)).showSafely(this, "RenameFileDialogFragment");
    }

    /**
     * Shows a non-cancelable dialog for `total` items. updateItemCounts finds it again by this tag,
     * so both tag strings must stay equal.
     */
    @Override
    public final void onItemCount(final int total) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        SyncAlbumProgressDialog progressDialog = new SyncAlbumProgressDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("arguments_key_total_count", total);
        progressDialog.setArguments(arguments);
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), "SyncToSystemAlbumProgressDialogFragment");
    }

    @Override
    public final void onItemShare(final DownloadedTaskData downloadedTaskData) {
        if (isFinishing()) {
            return;
        }
        // Puts the task title on the clipboard as plain text under the label "label", replacing
        // any current clip.
        ClipData mClipData = ClipData.newPlainText("label", downloadedTaskData.title);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(mClipData);
    }

    @Override
    public final void onItemDelete(final DownloadedTaskData downloadedTaskData) {
        if (isFinishing()) {
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType;
        // localFilePath is tested in the order video, audio, GIF, image, so the first matching
        // test sets the MIME type; with no match the type is null.
        String fullPath = downloadedTaskData.localFilePath;
        if (DownloadOptionsCheck.isVideo(fullPath)) {
            mimeType = "video/*";
        } else if (DownloadOptionsCheck.isAudio(fullPath)) {
            mimeType = "audio/*";
        } else if (DownloadOptionsCheck.isGif(fullPath)) {
            mimeType = "image/gif";
        } else if (DownloadOptionsCheck.isImage(fullPath)) {
            mimeType = "image/*";
        } else {
            mimeType = null;
        }

        // The URI is built from filePath, not localFilePath, and the read-permission flag lets the
        // receiving app open it.
        final Uri imageUri = ScreenUtils.getUriForFile(this, new File(downloadedTaskData.filePath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(imageUri, mimeType);
        try {
            startActivity(intent);
            // Only reached when an activity was found; with no handler the exception is logged and
            // nothing else happens.
            AppLockManager.getInstance().onExternalAppOpened(this);
        } catch (ActivityNotFoundException e) {
            LOG.error(null, e);
        }
    }

    @Override
    public final void onItemPlay(DownloadedTaskData downloadedTaskData) {
        if (isFinishing()) {
            return;
        }

        ArrayList<Uri> uriArrayList = new ArrayList<>();
        // Shares a single file: a list holding one content URI made from filePath.
        uriArrayList.add(ScreenUtils.getUriForFile(this, new File(downloadedTaskData.filePath)));
        MediaUtils.shareToApps(this, uriArrayList);
    }

    @Override
    public final void onItemRename(DownloadedTaskData downloadedTaskData) {
        if (isFinishing()) {
            return;
        }
        // Hands the task's referrer back to the caller under the key "url" with RESULT_OK, then
        // closes the preview.
        final Bundle resultBundle = BundleExtractorCallback.createBundle("url", downloadedTaskData.referrer);
        final Intent intent = new Intent();
        intent.putExtras(resultBundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onItemInfo(DownloadedTaskData downloadedTaskData) {
        if (isFinishing()) {
            return;
        }

        // Without extraJson the avatar is hidden; without a tag the whole author row is hidden,
        // not just the name.
        String extraJson = downloadedTaskData.extraJson;
        if (extraJson != null) {
            ThumbnailHelper.loadAuthorAvatar(this, authorIcon, downloadedTaskData.filePath, downloadedTaskData.localFilePath, extraJson);
        } else {
            authorIcon.setVisibility(View.GONE);
        }

        String tag = downloadedTaskData.tag;
        if (tag != null) {
            authorName.setText(tag);
        } else {
            authorLayout.setVisibility(View.GONE);
        }

        titleView.setText(downloadedTaskData.title);

        String filePath = downloadedTaskData.filePath;
        String localFilePath = downloadedTaskData.localFilePath;
        long id = downloadedTaskData.taskId;
        String mimeType = downloadedTaskData.mimeType;
        long createTime = downloadedTaskData.createTime;
        // Labeled block: a successful Glide request breaks out early, and every other path falls
        // through to the file-type icon below.
        showPreview:
        {
            // A request is tried only when filePath is non-empty and localFilePath is non-null;
            // the same placeholder resource is used as the error drawable if loading fails.
            if (!TextUtils.isEmpty(filePath) && localFilePath != null) {
                RequestBuilder<Drawable> request;
                int placeholderRes;
                // A localFilePath starting with "image/" loads filePath as a file. Videos load
                // through a LocalVideoThumbnailModel built from id, both paths, create time and MIME
                // type.
                if (localFilePath.startsWith("image/")) {
                    request = Glide.with(this).load(new File(filePath));
                    placeholderRes = R.drawable.ic_default_picture;
                } else if (DownloadOptionsCheck.isVideo(localFilePath)) {
                    LocalVideoThumbnailModel model = new LocalVideoThumbnailModel(id, localFilePath, filePath, createTime, mimeType);
                    request = Glide.with(this).load(model);
                    placeholderRes = R.drawable.ic_default_video_without_border;
                } else {
                    // Neither image nor video, so no request is built and the code falls through
                    // to the fallback below.
                    request = null;
                    placeholderRes = R.drawable.ic_default_picture;
                }
                if (request != null) {
                    request.fitCenter().priority(Priority.HIGH).error(placeholderRes).into(photoView);
                    break showPreview;
                }
            }
            // No loadable preview: fall back to the file type icon
            if (localFilePath != null) {
                // If no default drawable is found, photoView keeps whatever image it already
                // showed.
                Drawable drawable = ThumbnailHelper.getDefaultThumbnail(this, FileUtils2.extensionForMimeType(localFilePath), localFilePath);
                if (drawable != null) {
                    photoView.setImageDrawable(drawable);
                }
            } else {
                photoView.setImageResource(R.drawable.ic_default_picture);
            }
        }
        // Rebuilt with the loaded task so the open-website button appears when it has a referrer;
        // onCreate first built the bar with null.
        setupTitleBar(downloadedTaskData);
    }

    @Override
    public final void showItemEmpty() {
        if (!isFinishing()) {
            // Asks the presenter again for the same task id, unless the activity is already
            // closing.
            presenterHolder.getPresenter().onMarkUnchecked(taskId);
        }
    }

    /**
     * The shown file was deleted, so there is nothing left to preview.
     */
    @Override
    public final void onItemLoading() {
        finish();
    }

    @Override
    public final void onItemOpen(DownloadedTaskData downloadedTaskData) {
        if (!isFinishing()) {
            FileDetailsDialogFragment fileDetailsDialogFragment = FileDetailsDialogFragment.newInstance(downloadedTaskData);
            showDialogFragment(fileDetailsDialogFragment, "FileDetailsDialogFragment");
        }
    }

    @Override
    public final void updateItemCounts(final int complete, final int failed, final int total) {
        // Found under the tag that onItemCount used; when the dialog is absent or has another
        // type, the counts are dropped.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");

        if (!(fragment instanceof SyncAlbumProgressDialog)) {
            return;
        }
        final SyncAlbumProgressDialog progressDialog = (SyncAlbumProgressDialog) fragment;
        // Unfinished counts close the dialog: complete 3, failed 1, total 5 gives 4 < 5, so it is
        // dismissed. Complete 4, failed 1, total 5 calls showFailed(1) and then showSucceed(5).
        if (complete + failed < total) {
            progressDialog.dismissAllowingStateLoss();
            return;
        }

        if (failed > 0) {
            progressDialog.showFailed(failed);
        }
        progressDialog.showSucceed(total);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (shouldRelayout) {
            updateLayoutForOrientation();
        }
        // Runs after the relayout, so this fitsSystemWindows value is the one that stays: false in
        // landscape, true otherwise.
        controllerLayout.setFitsSystemWindows(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppSettings.isScreenshotAllowed(this)) {
            // Blocks screenshots and screen recording of this window when the setting does not
            // allow them.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            com.applovin.adview.e_2.b(lp);
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_download_task_video_preview);

        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        onlyUnread = intent.getBooleanExtra("only_unread", false);
        // A missing extra gives -1, and any id of 0 or below closes the activity before any view
        // is bound.
        final long downloadId = intent.getLongExtra("task_id", -1);
        if (downloadId <= 0) {
            finish();
            return;
        }

        // Stored before the presenter is asked, because showItemEmpty later asks again using this
        // field.
        taskId = downloadId;

        controllerLayout = findViewById(R.id.fl_controller);
        authorLayout = findViewById(R.id.rl_author);
        authorIcon = findViewById(R.id.img_author_icon);
        authorName = findViewById(R.id.tv_author_name);
        titleView = findViewById(R.id.tv_title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            com.applovin.adview.e_2.b(lp);
            getWindow().setAttributes(lp);
        }
        backgroundView = findViewById(R.id.v_background);
        backgroundView.setOnClickListener(new PreviewClickListener(this, 0));

        bottomTabLayout = findViewById(R.id.ll_bottom_tab);
        titleLayout = findViewById(R.id.rl_title);
        photoView = findViewById(R.id.photo_view);

        // Built without task data first, so there is no open-website button until onItemInfo
        // supplies a referrer.
        setupTitleBar(null);

        int state = ScreenUtils.getOrientation(this);
        // The bottom tab bar starts visible only in portrait; updateLayoutForOrientation makes it
        // visible in both orientations later.
        if (state == Configuration.ORIENTATION_PORTRAIT) {
            bottomTabLayout.setVisibility(View.VISIBLE);
        } else {
            bottomTabLayout.setVisibility(View.GONE);
        }

        ImageView playImage = findViewById(R.id.img_play);
        playImage.setOnClickListener(new DownloadPreviewClickListener(this, 0));
        // Starts the load; the presenter's answer arrives through onItemInfo or the other
        // TaskItemView callbacks.
        presenterHolder.getPresenter().onMarkUnchecked(downloadId);
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applied after onCreate has set the content view, so the bottom tab bar exists here.
        ScreenUtils.applyInsetsPadding(13, findViewById(R.id.ll_bottom_tab));
    }

    /**
     * Builds the button list in display order, resets the title bar configuration, installs the
     * list and applies it at the end. With setVisibleButtonCount(4), only the first four buttons
     * count as visible. Those four are sync, share, repost and copy text; sync, share and repost
     * use white text, and the rest use the common text color.
     */
    public final void setupTitleBar(DownloadedTaskData downloadedTaskData) {
        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> titleBars = new ArrayList<>();
        TitleBar.ButtonItem downloadEncryptMenu = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_sync_to_album), new TitleBar.ButtonText(R.string.share),
                new PreviewTitleBarListener(this));
        downloadEncryptMenu.textColorRes = R.color.white;
        titleBars.add(downloadEncryptMenu);

        TitleBar.ButtonItem downloadEncryptMenu2 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_share), new TitleBar.ButtonText(R.string.share), new PreviewTitleBarListener2(this));
        downloadEncryptMenu2.textColorRes = R.color.white;
        titleBars.add(downloadEncryptMenu2);

        TitleBar.ButtonItem downloadEncryptMenu3 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_repost), new TitleBar.ButtonText(R.string.repost), new PreviewCallbacks2(this));
        downloadEncryptMenu3.textColorRes = R.color.white;
        titleBars.add(downloadEncryptMenu3);

        TitleBar.ButtonItem downloadEncryptMenu4 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_copy_text), new TitleBar.ButtonText(R.string.copy_text), new PreviewTitleCallbacks(this));
        downloadEncryptMenu4.textColorRes = R.color.text_common_color_first;
        titleBars.add(downloadEncryptMenu4);

        TitleBar.ButtonItem deleteMenu = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_delete), new TitleBar.ButtonText(R.string.delete), new DeleteTaskCallback(this));
        deleteMenu.textColorRes = R.color.text_common_color_first;
        titleBars.add(deleteMenu);

        // Only added for a task with a referrer, so its presence shifts the rename, open-with and
        // detail buttons one place later.
        if (downloadedTaskData != null && downloadedTaskData.referrer != null) {
            TitleBar.ButtonItem searchMenu = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_open_website), new TitleBar.ButtonText(R.string.open_website),
                    new TaskDialogCallback(this));
            searchMenu.textColorRes = R.color.text_common_color_first;
            titleBars.add(searchMenu);
        }

        TitleBar.ButtonItem downloadEncryptMenu5 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_rename), new TitleBar.ButtonText(R.string.rename), new TaskFilterCallback(this));
        downloadEncryptMenu5.textColorRes = R.color.text_common_color_first;
        titleBars.add(downloadEncryptMenu5);

        TitleBar.ButtonItem downloadEncryptMenu6 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_open_with), new TitleBar.ButtonText(R.string.open_with), new PreviewTitleBarListener3(this));
        downloadEncryptMenu6.textColorRes = R.color.text_common_color_first;
        titleBars.add(downloadEncryptMenu6);

        TitleBar.ButtonItem downloadEncryptMenu7 = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_detail_info), new TitleBar.ButtonText(R.string.detail), new PreviewCallbacks(this));
        downloadEncryptMenu7.textColorRes = R.color.text_common_color_first;
        titleBars.add(downloadEncryptMenu7);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        // The local variable is the same object as the field; viewButtons, the background color,
        // icon color and elevation are set on it directly before apply().
        TitleBar titleBar = this.titleBar;
        titleBar.viewButtons = titleBars;
        titleBar.titleBackgroundColor = getColor(R.color.transparent);

        final int iconRes = R.drawable.th_ic_vector_arrow_back;
        final uc callback = new uc(this, 1);
        configure.setLeftButton(iconRes, callback);
        titleBar.iconColor = getColor(R.color.white);
        configure.setVisibleButtonCount(4);
        titleBar.elevation = 0.0f;
        configure.apply();
    }

    public final void updateLayoutForOrientation() {
        ScreenUtils.showSystemBars(this);
        // Running animations are cancelled first so the new ones start from the current values and
        // do not overlap with the old ones.
        titleLayout.animate().cancel();
        bottomTabLayout.animate().cancel();
        backgroundView.animate().cancel();
        backgroundView.animate().alpha(0.95f).setDuration(200);
        int state = ScreenUtils.getOrientation(this);

        if (state != Configuration.ORIENTATION_LANDSCAPE) {
            controllerLayout.setFitsSystemWindows(true);
            titleLayout.setPadding(0, 0, 0, 0);
            // Portrait slides the title and bottom bars back to their resting place at full
            // opacity over 200 ms.
            titleLayout.animate().translationY(0).alpha(1f).setDuration(200);
            bottomTabLayout.animate().translationY(0).alpha(1f).setDuration(200);
        } else {
            int navigationBarSideWidth = ScreenUtils.getNavigationBarSideWidth(this);
            LOG.debug("navigationBarSideWidth:" + navigationBarSideWidth);
            // The right padding reserves the side navigation bar's width; a negative width is
            // clamped, so -1 gives 0.
            controllerLayout.setPadding(0, 0, Math.max(navigationBarSideWidth, 0), 0);
            ScreenUtils.adjustNavigationBar(this);
            // In landscape the title is inset 20 dp from the left, and the controller stops
            // fitting system windows.
            titleLayout.setPadding(DensityUtil.dpToPx(20.0F), 0, 0, 0);
            controllerLayout.setFitsSystemWindows(false);
        }
        titleLayout.setVisibility(View.VISIBLE);
        bottomTabLayout.setVisibility(View.VISIBLE);
        shouldRelayout = true;
    }

    @Override
    public final int getContentViewId() {
        // Returns 0; the layout is set directly with setContentView in onCreate instead.
        return 0;
    }
}
