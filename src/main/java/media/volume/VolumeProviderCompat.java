/*
 * Holds volume settings and lazily builds one platform VolumeProvider for them. On API 30 and
 * later it uses ApiVolumeProvider with the volume ID, and below that LegacyVolumeProvider without
 * it. The provider is built from the field values at the first getProvider call and reused after
 * that.
 */
package media.volume;

import android.media.VolumeProvider;
import android.os.Build;

import androidx.annotation.Nullable;

public abstract class VolumeProviderCompat {
    public final int controlType;
    public final int maxVolume;
    public final String volumeId;
    public int currentVolume;
    public VolumeProvider provider;

    public VolumeProviderCompat(int controlType, int maxVolume, int currentVolume, @Nullable String volumeId) {
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.volumeId = volumeId;
    }

    public final VolumeProvider getProvider() {
        // Later changes to currentVolume do not reach an existing provider; applyVolume sets the
        // level on the provider directly.
        if (this.provider == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.provider =
                        new ApiVolumeProvider(
                                this, this.controlType, this.maxVolume, this.currentVolume, this.volumeId);
            } else {
                this.provider = new LegacyVolumeProvider(this, this.controlType, this.maxVolume, this.currentVolume);
            }
        }
        return this.provider;
    }

    public static final class VolumeProviderHelper {
        /**
         * Sets the current volume straight on the given platform provider, without touching any
         * VolumeProviderCompat fields.
         */
        public static void applyVolume(VolumeProvider volumeProvider, int i) {
            volumeProvider.setCurrentVolume(i);
        }
    }
}
