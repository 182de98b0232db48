package app.dispatch2;

import androidx.annotation.Nullable;

import app.drm.DrmSessionHandle;

/** Holds a pending format and its DRM session. */
public final class FormatState {
  @Nullable public androidx.media3.common.a_2 pendingFormat;
  @Nullable public DrmSessionHandle pendingSession;

    /**
     * Only the references are dropped here, and the session is not released.
     */
    public void clear() {
        pendingSession = null;
        pendingFormat = null;
    }


}
