package model;

/** What the detect sheet found on its page: how many images and videos. */
public final class MediaResult {
    public int imageCount;
    public int videoCount;
}
