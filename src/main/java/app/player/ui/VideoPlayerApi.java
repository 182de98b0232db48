package app.player.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import app.player.core.PlayerListener;

/**
 * Contract for a player that is shown as a View. All time values here are in milliseconds.
 */
public interface VideoPlayerApi {
    void setIsAudio(boolean audio);

    void play();

    void pause();

    boolean isPlaying();

    /**
     * 跳转到指定的时间
     *
     * @param positionInMillis 当前视频时间，单位为毫秒
     */
    void seekTo(long positionInMillis);

    /**
     * @return 视频时间，单位毫秒
     */
    long getPosition();

    /**
     * @return 视频总时长，单位毫秒
     */
    long getDuration();

    void setPlaySpeed(float playSpeed);

    boolean isPrepared();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Set data source by URL or file path.
     *
     * @param url     url or file path
     * @param headers http request headers
     */
    void setDataSource(Uri url, HashMap headers, List audionTracks);

    /**
     * 返回当前视频已缓存的百分比
     *
     * @return the buffer percent
     */
    int getBufferPercent();

    /**
     * Paired with setDataSource; callers release the player when it is no longer used.
     */
    void release();

    /**
     * 显示 video player 所有内容
     */
    void show();

    /**
     * 隐藏 video player 所有内容
     */
    void hide();

    /**
     * 是否是后台播放模式
     */
    void setIsBackground(boolean isBackground);

    /**
     * 设置播放监听器
     *
     * @param listener PlaybackListener
     */
    void setListener(PlayerListener listener);

    /**
     * @return Video player as View
     */
    View getView();

    /**
     * capture current video frame
     *
     */
    Bitmap captureFrame();
}
