/*
 * Lazily created, process-wide holder of one VolumeChangeListener observer; getInstance is
 * synchronized, so concurrent first calls get the same instance.
 */
package app.volume;

public final class VolumeManager {
    public static VolumeManager instance;
    public VolumeChangeListener observer;

    public synchronized static VolumeManager getInstance(){
        if (instance == null){
            instance = new VolumeManager();
        }
        return instance;
    }

    public interface VolumeChangeListener {
        /**
         * 音量变化回调
         */
        void onVolumeChanged();
    }

}
