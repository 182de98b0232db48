/*
 * Holds one static helper that sets the container MIME type on a platform TrackChangeEvent
 * builder.
 */
package app.media2;

import android.media.metrics.TrackChangeEvent;

public final class ContainerMimeSetter {
    public static void applyContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }
}
