package cast;

import android.content.Context;

import com.applovin.impl.sdk.ad.l_2;

import io.bidmachine.h_2;
import io.bidmachine.v_2;

import cast.control.ImageTransitionCallback;
import cast.control.MediaStateCallback;
import cast.control.VolumeSetCallback;

import media.MediaInfo2;

/**
 * 投射（Cast）播放器的抽象接口。
 */
public interface CastPlayer {

    /** 检查连接状态，结果通过异步回调返回 (Boolean)。 */
    void checkConnection(Context context, String appId, ResultCallback2<Boolean> callback);

    /** 获取当前会话 ID。 */
    String getSessionId();

    /** 判断另一个 CastPlayer 是否处于同一会话。 */
    boolean isSameSession(CastPlayer castPlayer);

    /** 异步获取媒体时长。 */
    void getDuration(ResultCallback2<Long> callback);

    /** 注册媒体加载监听器。 */
    void setLoadListener(h_2 listener);

    /** 展示一个广告。 */
    void showAd(l_2 ad);

    /** 异步获取当前音量。 */
    void getVolume(ResultCallback2<Float> callback);

    /** 获取当前播放状态。 */
    int getState();

    /**
     * 发送一条文本消息。
     * @param message 文本消息。
     */
    void sendMessage(String message, ImageTransitionCallback callback);

    /**
     * 加载媒体。
     * @param mediaInfo 要播放的媒体信息对象。
     * @param callback 媒体状态回调。
     */
    void load(MediaInfo2 mediaInfo, long repeatMode, MediaStateCallback callback);

    /** 异步查询当前播放位置。 */
    void getCurrentPosition(ResultCallback2<Long> callback);

    /** 异步查询当前是否处于播放状态。 */
    void isPlaying(ResultCallback2<Boolean> callback);

    /** 设置音量。 */
    void setVolume(float volume, VolumeSetCallback callback);

    /** 设置静音状态。 */
    void setMuted(boolean muted);

    /**
     * 跳转到指定播放位置。
     * @param position 播放位置。
     */
    void seekTo(long position, v_2 callback);

    /**
     * 设置播放位置。
     * @param position 播放位置。
     */
    boolean setPosition(long position);

    /** 释放资源。 */
    void release();
}
