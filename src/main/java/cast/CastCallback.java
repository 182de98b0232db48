package cast;

import android.content.Context;

import cast.control.DeviceListManager;

/**
 * 会话生命周期回调接口。
 */
public interface CastCallback {
    /**
     * 会话已建立。
     * @param context 上下文。
     * @param deviceListManager 设备列表管理器。
     */
    void onSessionStarted(Context context, DeviceListManager deviceListManager);

    /** 会话已结束。 */
    void onSessionEnded();
}
