package app.videodb;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 视频数据库单例类，持有数据库助手的唯一实例
 * Singleton database helper holding the single instance of the video database
 *
 * <p>
 * 实例由调用方以双重检查加锁的方式创建并保存在静态字段中
 * 继承自 VideoDatabaseHelper，提供完整的数据库操作能力
 * </p>
 *
 */
public final class VideoDatabaseSingleton extends VideoDatabaseHelper {
    /**
     * ItemCounter creates this lazily, under a lock on this class, with the application context,
     * which is why the static-leak lint is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoDatabaseSingleton instance;

    public VideoDatabaseSingleton(Context context, String name, int version) {
        super(context, name, version);
    }
}
