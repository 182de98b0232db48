/*
 * Presenter contract for playback that both receives calls and answers queries. It takes state,
 * error, seek and mode calls, and returns whether playback is active and the position as a long.
 */
package app.download.view;

import app.mvp.Presenter;

public interface PlaybackView extends Presenter {
    /** 播放状态改变 */
    void onPlaybackChanged(int i);

    /** 播放状态停止 */
    void onPlaybackStop();

    /** 播放错误 */
    void onPlaybackError(int width, int expected);

    /** 是否正在播放 */
    boolean isPlaybackActive();

    /** 获取视频播放位置 */
    long getPlaybackPosition();

    /** 调整播放位置 */
    void seekTo(int start, int expected);

    /** 设置播放模式 */
    void setPlaybackMode(int value);

}
