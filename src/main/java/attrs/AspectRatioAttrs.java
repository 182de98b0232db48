package attrs;

import social.media.downloader.video.picture.saver.R;

/** The styled attributes of AspectRatioShapeableImageView: index 0 the height ratio, 1 the width. */
public final class AspectRatioAttrs {
    public static final int[] STYLEABLE = R.styleable.AspectRatioShapeableImageView;

    private AspectRatioAttrs() {
    }
}
