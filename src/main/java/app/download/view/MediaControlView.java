/*
 * Presenter contract for media transport: stop, play, next, previous, a title string, and seek and
 * volume that each take a long.
 */
package app.download.view;

import app.mvp.Presenter;

public interface MediaControlView extends Presenter {
    /** 媒体停止 */
    void onMediaStop();
    /** 控制媒体 */
    void onMediaSeek(long fraction);
    /** 媒体播放 */
    void onMediaPlay();
    /** 开启下一首 */
    void onMediaNext();
    /** 更新标签 */
    void onMediaTitle(String divideNum);
    /** 调整音量 */
    void onMediaVolume(long fraction);
    /** 开启上一首 */
    void onMediaPrevious();

}
