package app.listener;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.photoview.PhotoView;

/**
 * Zoom listener of a photo page (target: the page's PhotoViewHolder). Zooming into a photo hides
 * the viewer's bars so the photo has the whole screen, and while it is zoomed in the pager stops
 * taking swipes so a drag moves the image; back at its normal size, swipes turn the page again.
 */
public final class ValueMapper implements PhotoView.OnScaleChangedListener {
    public final Object target;

    public ValueMapper(Object obj) {
        this.target = obj;
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder =
                (DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) this.target;
        DownloadTaskPhotoViewActivity activity = holder.adapter.activity;
        if (scaleFactor > 1f && activity.controlsVisible) {
            activity.hideControls();
        }
        if (activity.viewPager != null) {
            activity.viewPager.setUserInputEnabled(holder.photoView.getScale() <= 1.01f);
        }
    }
}
