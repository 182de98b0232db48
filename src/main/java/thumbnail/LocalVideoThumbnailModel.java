package thumbnail;

import java.util.Objects;

/**
 * The image model of a downloaded video's thumbnail: the file and what tells its versions apart
 * (task id, mime type, time and cache key).
 */
public final class LocalVideoThumbnailModel {
    public final long mediaId;
    public final String mimeType;
    public final String path;
    public final long lastModified;
    public final String cacheKey;

    public LocalVideoThumbnailModel(long mediaId, String mimeType, String path, long lastModified, String cacheKey) {
        this.mediaId = mediaId;
        this.mimeType = mimeType;
        this.path = path;
        this.lastModified = lastModified;
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalVideoThumbnailModel)) {
            return false;
        }
        LocalVideoThumbnailModel other = (LocalVideoThumbnailModel) o;
        return mediaId == other.mediaId && lastModified == other.lastModified && Objects.equals(path, other.path)
                && Objects.equals(mimeType, other.mimeType) && Objects.equals(cacheKey, other.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, mimeType, path, lastModified, cacheKey);
    }
}
