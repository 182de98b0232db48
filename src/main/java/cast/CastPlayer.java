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

    /** 设置媒体地址并开始播放，结果通过异步回调返回 (Boolean)。 */
    void loadUrl(Context context, String url, ResultCallback2<Boolean> callback);

    /** 仅设置媒体地址（播放由 play 开始），结果通过异步回调返回 (Boolean)。 */
    void playUrl(Context context, String url, ResultCallback2<Boolean> callback);

    /** 设备名称。 */
    String getName();

    /** 判断另一个 CastPlayer 是否为同一设备。 */
    boolean isSameDevice(CastPlayer castPlayer);

    /** 异步获取媒体时长。 */
    void getDuration(ResultCallback2<Long> callback);

    /** 暂停播放。 */
    void pause(h_2 listener);

    /** 停止播放。 */
    void stop(l_2 callback);

    /** 异步获取当前音量。 */
    void getVolume(ResultCallback2<Float> callback);

    /** 设备类型：1 DLNA，2 Google Cast，3 AirPlay。 */
    int getType();

    /**
     * 展示一张图片。
     * @param url 图片地址。
     */
    void showImage(String url, ImageTransitionCallback callback);

    /**
     * 查询播放状态。
     * @param lastState 上次已知的状态。
     * @param lastUpdateTime 上次下发指令的时间。
     * @param callback 媒体状态回调。
     */
    void getPlayState(MediaInfo2 lastState, long lastUpdateTime, MediaStateCallback callback);

    /** 异步查询当前播放位置。 */
    void getPosition(ResultCallback2<Long> callback);

    /** 开始播放已设置的媒体。 */
    void play(ResultCallback2<Boolean> callback);

    /** 设置音量。 */
    void setVolume(float volume, VolumeSetCallback callback);

    /** 设置静音状态。 */
    void setMuted(boolean muted);

    /**
     * 从指定播放位置继续播放。
     * @param position 播放位置。
     */
    void resume(long position, v_2 callback);

    /**
     * 设置播放位置。
     * @param position 播放位置。
     */
    boolean setPosition(long position);

    /** 释放资源。 */
    void release();
}
