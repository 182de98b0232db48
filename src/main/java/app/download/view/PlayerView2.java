/*
 * Presenter contract for a player: start, pause, end and reset events, a mute setter, a release
 * call and a boolean isPlaying query.
 */
package app.download.view;

import app.mvp.Presenter;

public interface PlayerView2 extends Presenter{
    /** 播放结束 */
    void onPlayEnd();
    /** 播放暂停 */
    void onPlayPause();
    /** 播放中 */
    boolean isPlaying();
    /** 开始播放 */
    void onPlayStart();
    /** 重置player */
    void onPlayerReset();
    /** 设置静音 */
    void setMuted(boolean muted);
    /** 释放播放器 */
    void release();
}
