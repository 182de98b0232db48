/*
 * Taps on a pager page's photo switch the viewer's bars on or off. The listener reaches the
 * activity through the holder's adapter and calls hideControls or showControls, depending on the
 * activity's controlsVisible flag.
 */
package listener;

import android.widget.ImageView;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.photoview.PhotoView;

/**
 * A tap on the photo viewer's photo shows or hides its bars.
 */
public final class PhotoTapListener implements PhotoView.OnPhotoTapListener {
    public final DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder;

    public PhotoTapListener(DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        DownloadTaskPhotoViewActivity activity = holder.adapter.activity;
        // The choice rests only on controlsVisible; the tap position is ignored, so a tap anywhere
        // on the photo acts the same.
        if (activity.controlsVisible) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
    }
}
