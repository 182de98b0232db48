package subtitle2;

import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

/**
 * Interface for returning subtitle settings asynchronously
 */
public interface SubtitleSettingsCallback {
    /**
     * null means loading failed; when nothing is stored, defaults are passed instead.
     */
    void onSettingsLoaded(@Nullable SubtitleSettingsInfo settings);
}
