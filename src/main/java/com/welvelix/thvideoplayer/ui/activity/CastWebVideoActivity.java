/*
 * Drives casting of a media list to a web player page from an Android screen. It keeps a play
 * order that maps positions to file indices. onCreate fills the list either from the shared
 * CastSession2 singleton (a takeover) or from the Cache entries that startCasting writes, then
 * seeds playOrder and copies it into the session. Button handlers and presenter callbacks lead to
 * playMediaByIndex, onFileSelected or replayCurrent, and doPlayMedia holds a URI as pending until
 * onWebPageReady opens the gate. Presenter callbacks post their UI work to mainHandler. playOrder,
 * currentIndex and playMode are mirrored into CastSession2, and stopAndExit tears everything down.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.cast.CastSession2;
import cast.SingleLoopRunnable;

import app.ads.convert.CastMenuHandler;
import app.ads.convert.CallbackAdapter;

import com.applovin.impl.id_2;
import com.ironsource.kh_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;
import com.welvelix.thvideoplayer.ui.view.CastSeekBar;

import app.listener.ClickActionListener;
import app.listener.VerifyEmailClickListener;
import app.listener.MultiActionClickListener3;

import app.module.Logger;
import app.module.AppExecutors;
import app.module.AppContext;


import app.browser.ActionClickListener4;
import app.browser.DismissClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import model.CastErrorLog;
import app.media.FileInfo;
import castmodel.PlayMode;

import app.cast.CastingAdapter;

import app.cast2.CastWebVideoClickListener;
import app.cast2.CastWebVideoUiRunnable;
import app.cast2.DialogDismissListener;
import app.cast2.CastErrorDialogTask;
import app.cast2.SdCardScanTask;
import app.cast2.UpdateDurationTextTask;
import app.cast2.UpdatePlayProgressTask;
import app.cast2.CastClickListener;
import app.cast2.CastSeekBarListener;

import app.presenter.PresenterBinding;

import media.player.PlaybackControls;
import media.player.ProgressView;

import app.mvp.PresenterHolder;

import app.videoview.CastListFragment;
import app.videoview.CastListFragment.CastListHost;

import app.ui.adapter.FileListAdapter;
import layout.ActionRunnable;

import app.util2.Cache;
import app.util2.CollectionUtils;
import app.util2.FormatUtils;

import app.ads5.AdsRegistry;

import ads.AdManager;

import adcallback.AdCallbackWrapper;

import control.VolumeIncreaseClickListener;

import analytics.Analytics;

import social.media.downloader.video.picture.saver.R;

/**
 * Commands to the cast target go through the inherited presenterHolder's getPresenter(), which
 * returns the presenter type bound by this annotation.
 */
@PresenterBinding(CastWebVideoPresenter.class)
public class CastWebVideoActivity extends BaseCastActivity<PlaybackControls> implements ProgressView, CastListHost {
    /**
     * Holds the castable files in their original order, and playOrder entries are indices into
     * this list. On one onCreate path the cached list object replaces this list instead of being
     * copied into it.
     */
    public List<FileInfo> mediaFiles = new ArrayList<>();
    /**
     * Holds a position inside playOrder, not an index into mediaFiles, and getCurrentIndex
     * converts it. reorderPlayList, playMediaByIndex and onFileSelected copy it to
     * CastSession2.currentIndex after changing it.
     */
    public int currentIndex = 0;
    public int mediaType; //1: video, 2: audio;

    public static final Logger logger = new Logger("CastWebVideoActivity");

    /**
     * Bound to the main looper, so tasks posted from presenter callbacks run on the UI thread;
     * stopAndExit empties its queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TitleBar titleBar;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public TextView currentTimeView;
    public TextView durationView;
    public CastSeekBar progressSeekBar;
    public ImageView modeImage;
    /**
     * Despite its name, this holds the current media's duration in milliseconds, taken from
     * FileInfo.duration or from setDuration.
     */
    public long currentPositionMs;
    /**
     * Starts as List. getCastMode cycles it, and a takeover copies it from the session.
     */
    public PlayMode playMode = PlayMode.List;
    /**
     * Starts true, so the autoplay-failed dialog can show until onAutoPlaySucceeded clears the flag.
     */
    public boolean autoPlayFailed = true;

    /**
     * Read by onAutoPlayFailed: while it is true, a new error is still logged but no dialog is
     * queued.
     */
    public boolean dialogShowing = false;

    // 网页是否已准备就绪
    public boolean webPageReady = false;
    // 待发送的媒体 URI
    public String pendingUri = null;

    /**
     * Each entry is an index into mediaFiles, and the entry at position currentIndex is the file
     * now playing. Random shuffles the list and reorderPlayList(false) sorts it back to ascending
     * order. Example: with [2,0,1] and currentIndex 1, mediaFiles[0] is current.
     */
    public final ArrayList<Integer> playOrder = new ArrayList<>();

    /**
     * Returns the mediaFiles index of the current item, which refreshCastingList uses as the
     * adapter row to highlight; ArrayList.get throws if currentIndex is outside playOrder.
     */
    @Override
    public final int getCurrentIndex() {
        return playOrder.get(currentIndex);
    }

    /**
     * 重新排列播放列表顺序
     * @param isShuffle true=随机排列, false=正常顺序
     * 说明：保持当前播放文件不变，只重新排列后续播放顺序
     */
    public final void reorderPlayList(boolean isShuffle) {
        // 记录当前播放文件在 mediaFiles 中的索引
        Integer currentFile = (currentIndex >= 0 && currentIndex < playOrder.size())
                ? playOrder.get(currentIndex) : Integer.valueOf(currentIndex);

        // 根据模式排列播放列表
        if (isShuffle) {
            // 随机播放：随机排列
            Collections.shuffle(playOrder);
        } else {
            // 列表播放/单曲播放：按索引升序正常排列
            Collections.sort(playOrder);
        }
        
        // 查找当前播放文件在新列表中的位置（始终保持索引指向当前播放文件）
        int newIndex = playOrder.indexOf(currentFile);
        // Example: order [0,1,2,3] at position 2 holds file 2; after a shuffle to [3,2,0,1],
        // indexOf(2) gives 1, so the same file stays current at a new position.
        currentIndex = newIndex;

        // 同步到 Session，确保 Session 中的播放列表顺序和当前索引与 Activity 保持一致
        CastSession2 session = CastSession2.Holder.INSTANCE;
        // The session list is cleared and refilled rather than replaced, so the session keeps its
        // own list object instead of sharing this activity's.
        session.playOrder.clear();
        session.playOrder.addAll(playOrder);
        session.currentIndex = currentIndex;
    }

    /**
     * Steps back one item according to playMode. Example in Random with 5 entries at position 0:
     * (5 + 0 - 1) % 5 = 4, so it wraps to the last shuffled entry; the size is added first so
     * position 0 does not go negative. List mode wraps the same way, using the file count.
     */
    public final void playPrevious() {
        logger.error("playPrevious: currentIndex=" + currentIndex + ", fileInfos.size=" + (mediaFiles != null ? mediaFiles.size() : 0) + ", playMode=" + playMode, null);

        // 检查播放列表是否为空
        if (mediaFiles == null || mediaFiles.isEmpty()) {
            logger.error("playPrevious: fileInfos is null or empty", null);
            return;
        }

        // 如果只有一首文件，播放上一首时就重新播放当前文件
        if (mediaFiles.size() == 1) {
            logger.error("playPrevious: single file, replaying current", null);
            replayCurrent();
            return;
        }

        // 使用播放列表索引计算上一首
        // playOrder按播放模式排列: Random-随机, List/Single-1,2,3,4,5
        if (playOrder == null || playOrder.isEmpty()) {
            logger.error("playPrevious: shuffledList is null or empty", null);
            return;
        }

        switch (playMode) {
            case Random:
                // 随机顺序播放：播放playOrder中的上一首
                int nextIndexRandom = (playOrder.size() + currentIndex - 1) % playOrder.size();
                playMediaByIndex(nextIndexRandom);
                break;

            case Single:
                // 单曲循环：重新播放当前文件
                logger.error("playPrevious: Single mode, replaying current", null);
                replayCurrent();
                break;

            default:
                // 列表播放：按文件列表顺序播放
                int nextIndex = (mediaFiles.size() + currentIndex - 1) % mediaFiles.size();
                playMediaByIndex(nextIndex);
                break;
        }
    }

    /**
     * Mirrors playPrevious. With 4 entries at position 3, (3 + 1) % 4 = 0, so play restarts from
     * the first entry and the list loops. Single mode and a one-file list go through replayCurrent
     * without changing currentIndex.
     */
    public final void playNext() {
        logger.error("playNext: currentIndex=" + currentIndex + ", fileInfos.size=" + (mediaFiles != null ? mediaFiles.size() : 0)
                + ", playMode=" + playMode, null);

        // 检查播放列表是否为空
        if (mediaFiles == null || mediaFiles.isEmpty()) {
            logger.error("playNext: fileInfos is null or empty", null);
            return;
        }

        // 如果只有一首文件，播放下一首时就重新播放当前文件
        if (mediaFiles.size() == 1) {
            logger.error("playNext: single file, replaying current", null);
            replayCurrent();
            return;
        }

        if (playOrder == null || playOrder.isEmpty()) {
            logger.error("playNext: shuffledList is null or empty", null);
            return;
        }

        switch (playMode) {
            case Random:
                int nextIndexRandom = (currentIndex + 1) % playOrder.size();
                playMediaByIndex(nextIndexRandom);
                break;

            case Single:
                logger.error("playNext: Single mode, replaying current", null);
                replayCurrent();
                break;

            default:
                int nextIndexDefault = (currentIndex + 1) % mediaFiles.size();
                playMediaByIndex(nextIndexDefault);
                break;
        }
    }

    /**
     * 重新播放当前文件
     */
    public final void replayCurrent() {
        // Only the presenter's play command is issued; currentIndex, the title and the duration
        // text stay as they are.
        presenterHolder.getPresenter().play();
    }

    /**
     * 播放指定索引的媒体文件
     * @param index 播放列表中的索引位置
     * 说明：通过playOrder将索引转换为mediaFiles中的实际位置
     */
    public final void playMediaByIndex(int index) {
        // index is a playOrder position but is checked against mediaFiles.size(); onCreate builds
        // playOrder with one entry per file, so the two sizes match in that case.
        if (mediaFiles == null || playOrder == null || index < 0 || index >= mediaFiles.size()) {
            logger.error("playMediaByIndex: invalid index " + index, null);
            return;
        }

        logger.error("playMediaByIndex: playing index " + index, null);

        // 更新当前播放索引
        currentIndex = index;
        CastSession2.Holder.INSTANCE.currentIndex = index;

        // 通过playOrder中的原始索引找到对应的文件
        int originalIndex = playOrder.get(index);
        // Maps the position to a file: with playOrder [2,0,1], index 0 plays mediaFiles[2].
        FileInfo fileInfo = mediaFiles.get(originalIndex);

        // 更新时长
        currentPositionMs = fileInfo.duration;
        // The stored value is in milliseconds and formatClock is passed whole seconds, so 95000 ms
        // is shown as the clock for 95 s.
        durationView.setText(FormatUtils.formatClock(currentPositionMs / 1000));

        // 播放媒体
        doPlayMedia(fileInfo.getUri());

        // 更新标题
        String title = fileInfo.getName();
        // The title is set after doPlayMedia, so it changes even when the URI is only queued
        // because the page is not ready yet.
        TitleBar.Configure titleBuilder = titleBar.getConfigure();
        titleBuilder.setTitle(title);
        titleBuilder.apply();

        // 刷新播放列表选中状态
        refreshCastingList();
    }

    /**
     * Picks the end-of-media task. With more than one file and any mode other than Single,
     * SdCardScanTask is posted with code 0; Single mode or a one-file list posts
     * SingleLoopRunnable with code 2 instead. Both tasks run on the main looper.
     */
    @Override
    public final void onMediaEnded() {
        logger.info("媒体播放结束");
        if (playMode != PlayMode.Single && mediaFiles.size() != 1) {
            mainHandler.post(new SdCardScanTask(this, 0));
            return;
        }
        mainHandler.post(new SingleLoopRunnable(this, 2));
    }

    @Override
    public final void setDuration(float seconds) {
        // Converts the reported seconds to milliseconds before storing them, e.g. 12.5 s becomes
        // 12500, and posts the text update to mainHandler.
        currentPositionMs = (long) (seconds * 1000);
        mainHandler.post(new UpdateDurationTextTask(this, seconds));

        // The cast to long drops the fraction, so 12.5 s is logged as the clock for 12 s.
        String time = "媒体时长: " + FormatUtils.formatClock((long) seconds);
        logger.info(time);
    }

    @Override
    public final void setPosition(float position) {
        // Only hands the position to UpdatePlayProgressTask on the main looper; nothing is stored
        // here.
        mainHandler.post(new UpdatePlayProgressTask(this, position));
    }

    @Override
    public final void setPlaying(boolean playing) {
        // The duration is requested before the UI update is posted with the playing flag.
        presenterHolder.getPresenter().getDuration();
        // The playing flag reaches the UI only through this posted runnable; the onCreate takeover
        // path calls this method to restore the session's play state.
        mainHandler.post(new CastWebVideoUiRunnable(this, playing));
    }

    /**
     * Handles a playback failure. It resolves the current file's path and name through playOrder,
     * writes them and the codes to CastErrorLog, and passes the code and path to the LOGGING
     * executor. It then queues one dialog on the UI thread unless dialogShowing is set.
     */
    @Override
    public final void onAutoPlayFailed(int errorCode, int browserErrorCode, String errorMessage) {
        logger.error("onMediaAutoPlayFailed: errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", browserErrorCode=" + browserErrorCode, null);

        // 标记自动播放失败
        autoPlayFailed = true;

        // 获取当前播放的文件路径
        String currentFilePath = null;
        // Each lookup repeats every bounds check and sits in its own catch, so an empty playlist
        // or one out of step with currentIndex leaves the value null instead of throwing from this
        // callback.
        try {
            if (mediaFiles != null && !mediaFiles.isEmpty() && playOrder != null && !playOrder.isEmpty()
                    && currentIndex >= 0 && currentIndex < playOrder.size()) {
                int actualIndex = playOrder.get(currentIndex);
                if (actualIndex >= 0 && actualIndex < mediaFiles.size()) {
                    FileInfo fileInfo = mediaFiles.get(actualIndex);
                    if (fileInfo != null) {
                        currentFilePath = fileInfo.path;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("getCurrentFilePath error: " + e.getMessage(), null);
            currentFilePath = null;
        }

        // 获取当前播放的文件名
        String currentFileName = null;
        try {
            if (mediaFiles != null && !mediaFiles.isEmpty() && playOrder != null && !playOrder.isEmpty()
                    && currentIndex >= 0 && currentIndex < playOrder.size()) {
                int actualIndex = playOrder.get(currentIndex);
                if (actualIndex >= 0 && actualIndex < mediaFiles.size()) {
                    FileInfo fileInfo = mediaFiles.get(actualIndex);
                    if (fileInfo != null) {
                        currentFileName = fileInfo.getName();
                    }
                }
            }
        } catch (Exception e) {
            logger.error("getCurrentFileName error: " + e.getMessage(), null);
            currentFileName = null;
        }

        // 判断是否为网络 URL
        boolean isNetworkUrl = currentFilePath != null &&
                              (currentFilePath.startsWith("http://") || currentFilePath.startsWith("https://"));

        // 记录错误码和文件路径
        CastErrorLog.logger.error("Cast playback error - errorCode=" + errorCode + ", path=" + currentFilePath, null);

        // 记录文件名（便于排查）
        if (currentFileName != null && !currentFileName.isEmpty()) {
            CastErrorLog.logger.error("Cast playback error - fileName=" + currentFileName, null);
        }

        // 记录浏览器返回的错误信息
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CastErrorLog.logger.error("Cast playback error - browser error message: " + errorMessage, null);
        }

        // 记录浏览器返回的错误代码
        if (browserErrorCode != 0) {
            // A browser code of 0 counts as absent and is not logged.
            CastErrorLog.logger.error("Cast playback error - browser error code: " + browserErrorCode, null);
        }

        // The label only feeds the log line below; the dialog choice further down tests errorCode
        // directly. Codes 1000 to 1003 and 1005 get names, and any other value, 1004 included, is
        // logged as UNKNOWN with its number, e.g. UNKNOWN(7).
        String errorTypeStr;
        switch (errorCode) {
            case 1000:
                errorTypeStr = "UNKNOWN_OR_FORMAT_NOT_SUPPORTED";
                break;
            case 1001:
                errorTypeStr = "MEDIA_ABORTED";
                break;
            case 1002:
                errorTypeStr = "NETWORK_ERROR";
                break;
            case 1003:
                errorTypeStr = "DECODE_ERROR";
                break;
            case 1005:
                errorTypeStr = "AUTOPLAY_BLOCKED";
                break;
            default:
                errorTypeStr = "UNKNOWN(" + errorCode + ")";
                break;
        }
        CastErrorLog.logger.error("Cast playback error type: " + errorTypeStr, null);

        // 在后台线程处理错误信息
        AppExecutors.LOGGING.execute(new id_2(errorCode, currentFilePath));

        // 如果对话框没有显示，则展示对话框
        if (!dialogShowing) {
            // 判断是否是自播放被阻止，使用 runOnUiThread 确保在主线程执行
            if (errorCode == 1005) {
                logger.debug("onMediaAutoPlayFailed: autoplay blocked, showing hint dialog");
                // autoPlayFailed was set at the top of this method, so showAutoPlayFailedDialog
                // shows its dialog if it is called before the next onAutoPlaySucceeded.
                AppContext.runOnUiThread(new ActionRunnable(this, 3));
            } else {
                logger.debug("onMediaAutoPlayFailed: showing error dialog for errorCode=" + errorCode);
                // 其他错误类型也显示对话框提示用户
                AppContext.runOnUiThread(new CastErrorDialogTask(this, errorCode, isNetworkUrl));
            }
        } else {
            logger.debug("dialog is showing, do not show again");
        }
    }

    @Override
    public final void onWebPageReady() {
        logger.debug("onWebPageReady: web page is ready, sending pending media if any");
        // Opens the gate that doPlayMedia checks before sending anything to the presenter.
        webPageReady = true;

        // 如果有待发送的媒体，立即发送
        if (pendingUri != null && !pendingUri.isEmpty()) {
            logger.debug("onWebPageReady: sending pending media: " + pendingUri);
            // Only the latest URI queued before this call is sent, since each early doPlayMedia
            // call overwrites pendingUri. The field is cleared before sending so the sent URI is
            // no longer held as pending.
            String uriToPlay = pendingUri;
            pendingUri = null;
            doPlayMedia(uriToPlay);
        }
    }

    @Override
    public final void onAutoPlaySucceeded() {
        // Clearing the flag makes showAutoPlayFailedDialog a no-op until the next onAutoPlayFailed.
        autoPlayFailed = false;
    }

    /**
     * 显示自动播放失败对话框
     */
    public final void showAutoPlayFailedDialog() {
        // 仅在自动播放失败时显示对话框
        if (autoPlayFailed) {
            // Built as non-cancelable, so it closes only through the OK button's
            // DialogDismissListener; setOwnerActivity ties it to this activity.
            Dialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.title_dialog_cast_auto_play_failed))
                    .setPositiveButton(android.R.string.ok, new DialogDismissListener())
                    .create();

            dialog.setOwnerActivity(this);
            dialog.show();
        }
    }

    /**
     * Reports the mode without changing it, unlike getCastMode.
     */
    @Override
    public final PlayMode getInitialCastMode() {
        return playMode;
    }

    /**
     * Despite the getter name, each call advances the mode from List to Random to Single and back
     * to List. It reorders playOrder, mirrors the mode into the session and swaps the icon.
     * Example: from List, one call shuffles around the current file and returns Random; two more
     * calls return to List with playOrder sorted ascending. Any other mode leaves state alone and
     * shows the list icon.
     */
    @Override
    public final PlayMode getCastMode() {
        int playModeIconRes;
        switch (playMode) {
            case List:
                playMode = PlayMode.Random;
                // 切换到随机时重新随机排列
                reorderPlayList(true);
                CastSession2.Holder.INSTANCE.playMode = playMode;
                playModeIconRes = R.drawable.ic_vector_cast_mode_shuffle;
                break;
            case Random:
                playMode = PlayMode.Single;
                // 切换到单曲时从头重新排序
                reorderPlayList(false);
                CastSession2.Holder.INSTANCE.playMode = playMode;
                playModeIconRes = R.drawable.ic_vector_cast_mode_single;
                break;
            case Single:
                playMode = PlayMode.List;
                // 切换到顺序时从头重新排序
                reorderPlayList(false);
                CastSession2.Holder.INSTANCE.playMode = playMode;
                playModeIconRes = R.drawable.ic_vector_cast_mode_list;
                break;
            default:
                playModeIconRes = R.drawable.ic_vector_cast_mode_list;
                break;
        }
        modeImage.setImageResource(playModeIconRes);
        return playMode;
    }

    @Override
    public final List<FileInfo> getFileList() {
        // Returns the live list, not a copy, so changes made by callers are seen by this activity.
        return mediaFiles;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Example of the conversion: with playOrder [2,0,1], selecting file 0 gives currentIndex 1. If
     * the file index is not in playOrder, indexOf yields -1.
     */
    @Override
    public final void onFileSelected(FileInfo fileInfo, int position) {
        // position 是 mediaFiles 中的索引，需要通过 playOrder 转换为播放位置
        currentIndex = playOrder.indexOf(position);

        // 同步 Session 中的 currentIndex
        CastSession2.Holder.INSTANCE.currentIndex = currentIndex;

        currentPositionMs = fileInfo.duration;
        durationView.setText(FormatUtils.formatClock(currentPositionMs / 1000));

        String title = fileInfo.getName();
        TitleBar.Configure titleBuilder = titleBar.getConfigure();
        titleBuilder.setTitle(title);
        titleBuilder.apply();

        // The title and highlight update before doPlayMedia, so they change even while the URI
        // waits for the page.
        refreshCastingList();

        // 播放选中的媒体文件
        doPlayMedia(fileInfo.getUri());
    }

    /** Opens the queue over the controls, under the tag refreshCastingList looks it up by. */
    public final void showCastingList() {
        // The tag check keeps a second copy from being added when the list button is pressed
        // again.
        if (getSupportFragmentManager().findFragmentByTag("CastingListFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cast_list, new CastListFragment(), "CastingListFragment").commit();
        }
    }

    /**
     * Moves the highlighted row of the open queue to the current file. It returns quietly when the
     * fragment is absent or not attached. It closes the fragment when it has no host activity, or
     * a host that is not a CastListHost.
     */
    public final void refreshCastingList() {
        final CastListFragment fragment = (CastListFragment) getSupportFragmentManager().findFragmentByTag("CastingListFragment");
        if (fragment != null && fragment.isAdded() && fragment.getContext() != null) {
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null) {
                fragment.closeFragment();
                return;
            }
            if (fragmentActivity instanceof CastListHost) {
                int newPos = ((CastListHost) fragmentActivity).getCurrentIndex();
                FileListAdapter localVideoListAdapter = fragment.adapter;
                if (localVideoListAdapter != null) {
                    // Both the old and the new rows are notified so the previous highlight is
                    // cleared; when they are the same row, it is refreshed twice.
                    int oldPos = localVideoListAdapter.selectedPosition;
                    localVideoListAdapter.selectedPosition = newPos;
                    localVideoListAdapter.notifyItemChanged(oldPos);
                    localVideoListAdapter.notifyItemChanged(newPos);
                }
            } else {
                fragment.closeFragment();
            }
        }
    }

    /**
     * Builds the screen, then fills the play list in the labeled initData block. A takeover intent
     * restores everything from CastSession2; otherwise the index and type extras and the Cache
     * entries written by startCasting are used. Failure paths finish the activity, and all but the
     * null-adapter one also stop the session. The back callback at the end is registered on every
     * path.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_casting_video);
        initTitleBar();

        //Control button
        ImageButton previousButton = (ImageButton) findViewById(R.id.btn_previous);
        playButton = (ImageButton) findViewById(R.id.btn_play);
        pauseButton = (ImageButton) findViewById(R.id.btn_pause);
        ImageButton nextButton = (ImageButton) findViewById(R.id.btn_next);
        progressSeekBar = (CastSeekBar) findViewById(R.id.fw_progress);
        View stopContainer = findViewById(R.id.rl_stop_container);
        View listContainer = findViewById(R.id.rl_list_container);
        View modeContainer = findViewById(R.id.rl_mode_container);
        modeImage = (ImageView) findViewById(R.id.iv_mode);
        View muteContainer = findViewById(R.id.rl_mute_container);
        View increaseContainer = findViewById(R.id.rl_increase_container);
        View reduceContainer = findViewById(R.id.rl_reduce_container);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        durationView = (TextView) findViewById(R.id.tv_duration);
        View rewindContainer = findViewById(R.id.rl_rewind_container);
        View forwardContainer = findViewById(R.id.rl_forward_container);

        // doPlayMedia resets this bar to 0 for each new item sent.
        progressSeekBar.setMax(100);

        // 设置控制按钮点击监听器
        previousButton.setOnClickListener(new VerifyEmailClickListener(this, 1));
        playButton.setOnClickListener(new DismissClickListener(this, 1));
        pauseButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 2));
        nextButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 3));
        stopContainer.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 3));
        listContainer.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 3));
        modeContainer.setOnClickListener(new CastClickListener(this, 0));
        muteContainer.setOnClickListener(new com.vungle.ads.internal.ui.view.j_2(this, 1));
        increaseContainer.setOnClickListener(new VolumeIncreaseClickListener(this, 1));
        reduceContainer.setOnClickListener(new ClickActionListener(this, 1));
        rewindContainer.setOnClickListener(new MultiActionClickListener3(this, 2));
        forwardContainer.setOnClickListener(new ActionClickListener4(this, 1));

        // Kept so the analytics event below can tell a takeover from a fresh file pick.
        boolean isFromSession = false;

        Intent intent = getIntent();
        currentIndex = 0;
        initData:
        {
            if (null == intent) {
                logger.error("initData: intent is null", null);
                // 通知 Session 停止
                CastSession2.Holder.INSTANCE.stop();
                finish();
                break initData;
            }

            // startCasting does not set this extra, so its launches take the fresh-session branch.
            isFromSession = intent.getBooleanExtra("takeover", false);

            CastingAdapter adapter;
            String typeString;
            // 获取待播放的索引
            CastSession2 session = CastSession2.Holder.INSTANCE;
            if (isFromSession) {
                // The session's position is only meaningful with its own playOrder, which is
                // copied right below, so the two are taken together.
                currentIndex = session.currentIndex;

                // 复制已排列好的播放列表
                playOrder.addAll(session.playOrder);

                typeString = com.unity3d.services.ads.token.a_2.a(session.mediaType);
                adapter = session.adapter;
                List<FileInfo> fileInfoList = session.getFileInfos();
                mediaFiles.addAll(fileInfoList);

                // 恢复播放模式
                playMode = session.playMode;

                logger.debug("initData: takeover session, index=" + currentIndex + ", files=" + mediaFiles.size());

                // 同步播放模式图标
                int playModeIconRes;
                // Unlike getCastMode, this only shows the restored mode's icon and leaves
                // playOrder as the session had it.
                switch (playMode) {
                    case Random:
                        playModeIconRes = R.drawable.ic_vector_cast_mode_shuffle;
                        break;
                    case Single:
                        playModeIconRes = R.drawable.ic_vector_cast_mode_single;
                        break;
                    case List:
                    default:
                        playModeIconRes = R.drawable.ic_vector_cast_mode_list;
                        break;
                }
                modeImage.setImageResource(playModeIconRes);
            } else {
                // 从 Intent 获取 index（上次点击的文件位置），用于设置初始播放索引
                currentIndex = intent.getIntExtra("index", 0);

                // 从 Intent 获取 type
                typeString = intent.getStringExtra("type");
                // A missing type is fatal here because mediaType is derived from it below.
                if (null == typeString) {
                    logger.error("initData: type is null", null);
                    // 通知 Session 停止
                    CastSession2.Holder.INSTANCE.stop();
                    finish();
                    break initData;
                }

                // 先从 Cache 获取缓存的 adapter（用于 Session）
                adapter = (CastingAdapter) Cache.getInstance().get("casting_activity_adapter");
                // A cached adapter that reports isClosed is not used; the code falls back to the
                // cached video list, and adapter keeps the value read from the cache.
                if (null != adapter && !adapter.isClosed()) {
                    session.adapter = adapter;
                    List<FileInfo> fileInfoList = session.getFileInfos();
                    mediaFiles.addAll(fileInfoList);
                    logger.debug("initData: new session, index=" + currentIndex + ", type=" + typeString + ", files=" + mediaFiles.size());
                } else {
                    // 如果缓存中没有 adapter，尝试从缓存获取视频列表
                    List<FileInfo> fileInfoList = (List<FileInfo>) Cache.getInstance().get("casting_activity_video");
                    mediaFiles = fileInfoList;
                    if (null == fileInfoList || fileInfoList.isEmpty()) {
                        logger.error("initData: no files available", null);
                        // 通知 Session 停止
                        CastSession2.Holder.INSTANCE.stop();
                        finish();
                        break initData;
                    }
                }
            }

            // Only the exact strings "Video" and "Audio" set mediaType; any other value leaves it
            // at 0, which doPlayMedia logs as null.
            if (typeString.equals("Video")) {
                mediaType = 1;
            } else if (typeString.equals("Audio")) {
                mediaType = 2;
            }
            // Also catches a takeover session whose file list came back empty.
            int total = mediaFiles.size();
            if (total == 0) {
                logger.error("initData: no files to cast", null);
                // 通知 Session 停止
                CastSession2.Holder.INSTANCE.stop();
                finish();
                break initData;
            }

            // 初始化播放列表顺序
            if (CollectionUtils.isEmpty(playOrder)) {
                // The identity order 0 to total-1 is built only when nothing was copied from the
                // session, e.g. [0,1,2] for 3 files.
                for (int i = 0; i < total; ++i) {
                    playOrder.add(i);
                }
            }
            // 将初始化的播放列表共享给Session
            session.playOrder.clear();
            session.playOrder.addAll(playOrder);
            // All playback setup below needs the adapter. It is stored in the session with the
            // position and the media type, so a later takeover can restore them.
            if (adapter != null) {
                session.adapter = adapter;
                session.currentIndex = this.currentIndex;
                session.mediaType = mediaType;

                AppExecutors.BACKGROUND.execute(new kh_2(this, 1));
                this.presenterHolder.getPresenter().stop2();
                // 设置进度条监听器
                progressSeekBar.setOnSeekBarChangeListener(new CastSeekBarListener(this));

                // On a fresh launch, playOrder is the identity order built above, so the index
                // extra from startCasting is also the file index.
                int prevFileIndex = playOrder.get(currentIndex);
                FileInfo prevFileInfo = mediaFiles.get(prevFileIndex);
                String title = prevFileInfo.getName();
                TitleBar.Configure titleBuilder = titleBar.getConfigure();
                titleBuilder.setTitle(title);
                titleBuilder.apply();

                // 统计：网页投屏开始
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("from", isFromSession ? "bottom view" : "file pick");
                analytics.sendEvent("act_start_web_video_cast", params);

                if (!isFromSession) {
                    // 更新时长
                    long duration = prevFileInfo.duration;
                    // A duration of 0 or less shows 00:00 and leaves currentPositionMs unchanged.
                    if (duration > 0) {
                        currentPositionMs = duration;
                        durationView.setText(FormatUtils.formatClock(duration / 1000));
                    } else {
                        durationView.setText("00:00");
                    }

                    // If the page is not ready yet, doPlayMedia only queues this URI until
                    // onWebPageReady.
                    doPlayMedia(prevFileInfo.getUri());
                } else {
                    // 直接恢复 Session 中的播放状态
                    switch (session.playState.ordinal()) {
                        case 0:
                            setPlaying(true);
                            break;
                        case 1:
                            setPlaying(false);
                            break;
                    }
                }
            } else {
                // This path finishes without stopping the session, unlike the earlier failure
                // exits.
                logger.error("initData: adapter is null", null);
                finish();
            }
        }

        // Back goes through stopAndExit, so leaving by back also stops the session and may show an
        // interstitial.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                stopAndExit();
            }
        });
    }

    /**
     * Sends one URI to the cast page, or queues it while webPageReady is false; each call made
     * before the page is ready overwrites the queued URI. When sent, the seek bar resets and the
     * presenter gets onStatusChanged with the media type and URI, then release, then skipForward,
     * in that order.
     */
    public final void doPlayMedia(String uri) {
        if (uri == null || uri.isEmpty()) {
            logger.error("doPlayMedia: uri is null or empty", null);
            return;
        }

        logger.error("doPlayMedia: uri=" + uri + ", type=" + (mediaType != 0 ? com.unity3d.services.ads.token.a_2.a(mediaType) : "null") + ", isWebPageReady=" + webPageReady, null);

        // 检查网页是否已准备好
        if (!webPageReady) {
            logger.warn("doPlayMedia: web page not ready yet, saving URI for later: " + uri, null);
            pendingUri = uri;
            return;
        }

        progressSeekBar.setProgress(0);

        PresenterHolder<PlaybackControls> presenterHolder = this.presenterHolder;
        presenterHolder.getPresenter().onStatusChanged(mediaType, uri);
        presenterHolder.getPresenter().release();
        presenterHolder.getPresenter().skipForward();

        // 清除待发送的媒体
        pendingUri = null;
    }

    @Override
    public final void playPreviousMedia() {
        logger.debug("playPreviousMedia called");
        // Posted to mainHandler, so it runs on the main looper after the tasks already queued and
        // is discarded if stopAndExit clears the queue first.
        mainHandler.post(new com.mbridge.msdk.config.component.status.g_2(this, 1));
    }

    /**
     * Called in onCreate before initData and before any call to playMediaByIndex or
     * onFileSelected, which all read titleBar to show the file name.
     */
    private void initTitleBar() {
        TitleBar.ButtonItem addButton = new TitleBar.ButtonItem();
        addButton.icon = new TitleBar.ButtonIcon(R.drawable.ic_vector_casting_video_title);
        addButton.action = new CastMenuHandler(this, 4);

        TitleBar.ButtonItem helpButton = new TitleBar.ButtonItem();
        helpButton.icon = new TitleBar.ButtonIcon(R.drawable.ic_vector_round_question);
        helpButton.action = new CallbackAdapter(this, 5);

        titleBar = (TitleBar) findViewById(R.id.v_title_bar);
        TitleBar.Configure titleBuilder = titleBar.getConfigure();
        titleBuilder.setTitle(R.string.cast);
        titleBuilder.setTitleTypeface(Typeface.DEFAULT_BOLD);
        TitleBar titlebar = titleBuilder.titleBar;
        titlebar.viewButtons.add(addButton);
        titlebar.viewButtons.add(helpButton);
        // -1 is the ARGB int for opaque white, used for both the title text and the icons over the
        // cast background colour.
        titlebar.titleTextColor = -1;
        titlebar.titleBackgroundColor = getColor(R.color.cast_video_background);
        titlebar.elevation = 0.0F;
        titlebar.iconColor = -1;

        titleBuilder.setLeftButton(R.drawable.th_ic_vector_arrow_back, new CastWebVideoClickListener(this, 0));
        titleBuilder.apply();
    }

    // 停止播放并退出 Activity
    public final void stopAndExit() {
        // Teardown order: presenter exit and release come first, then pending main-thread tasks
        // are dropped so no posted UI update runs on the closing screen, then the session is
        // stopped.
        PresenterHolder<PlaybackControls> presenterHolder = this.presenterHolder;
        presenterHolder.getPresenter().exitFullscreen();
        presenterHolder.getPresenter().release();

        mainHandler.removeCallbacksAndMessages(null);

        // 通知 Session 停止
        CastSession2.Holder.INSTANCE.stop();

        // When an interstitial unit exists, the ad is shown with an AdCallbackWrapper and this
        // method does not call finish itself; otherwise it finishes directly.
        if (AdManager.getInstance().interstitialUnit != null) {
            AdsRegistry.getInstance().showInterstitialAd(this, "I_CastWebVideoEnd", new AdCallbackWrapper(this));
        } else {
            finish();
        }
    }

    // 初始化入口（由各处 intent 调用）
    public static void startCasting(Activity activity, CastingAdapter adapter, int index, int type) {
        // Rejects an empty adapter or a type of 0. The adapter then travels through Cache under
        // the key that onCreate reads, because the intent carries only the index and the type
        // string.
        if (0 == adapter.getCount()) {
            logger.error("start CastingVideo failed: adapter is null or empty", null);
            return;
        }
        if (type == 0) {
            logger.error("start CastingVideo failed: type is null", null);
            return;
        }
        String typeString = com.unity3d.services.ads.token.a_2.a(type);
        logger.debug("start CastingVideo: index=" + index + ", type=" + typeString + ", adapterCount=" + adapter.getCount());

        Cache.getInstance().put(adapter, "casting_activity_adapter");

        try {
            // No takeover extra is set, so onCreate starts a new session. The zero transition
            // arguments turn off the animation, and a failure to start is only logged.
            Intent intent = new Intent(activity, CastWebVideoActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("type", typeString);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } catch (Exception ex) {
            logger.error("startCastingVideoActivity: failed", ex);
        }
    }

    @Override
    public final void playNextMedia() {
        logger.error("playNextMedia called", null);
        // Uses the same pattern as playPreviousMedia: the work is posted to mainHandler and
        // dropped if the queue is cleared first.
        mainHandler.post(new app.cast.ActionRunnable(this, 3));
    }

    @Override
    public final void exitCasting() {
        // Shares the back-button path, so ending the cast from here behaves the same as pressing
        // back.
        stopAndExit();
    }
}
