package thumbnail;

import java.util.Objects;

/**
 * The image model of a remote video that has no thumbnail of its own: its url with the request
 * header, the referer list and whether it is an m3u8 playlist.
 */
public final class RemoteThumbnailModel {
    public final String url;
    public final String requestHeader;
    public final String refererList;
    public final boolean isM3u8;

    public RemoteThumbnailModel(String url, String requestHeader, String refererList, boolean isM3u8) {
        this.url = url;
        this.requestHeader = requestHeader;
        this.refererList = refererList;
        this.isM3u8 = isM3u8;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RemoteThumbnailModel)) {
            return false;
        }
        RemoteThumbnailModel other = (RemoteThumbnailModel) o;
        return isM3u8 == other.isM3u8 && Objects.equals(url, other.url)
                && Objects.equals(requestHeader, other.requestHeader) && Objects.equals(refererList, other.refererList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, requestHeader, refererList, isM3u8);
    }
}
