package app.listener;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.welvelix.common.ui.view.photoview.PhotoView;
import functions.DoubleFunction;
import app.ui.dialog.Callback;
import itemanim.Controller;
import itemanim.Item;
import jsbridge.JsBridge;
import mapping.RangeMapper;
import mapping.TaskRunner;
import mathutil.MathUtils;
import transition.Transition;

/**
 * execute needs a Controller target, apply needs a RangeMapper and onScaleChange a photo viewer
 * page.
 */
public final class ValueMapper implements DoubleFunction, TaskRunner, JsBridge, PhotoView.OnScaleChangedListener {
    public final Object target;

    public ValueMapper(Object obj) {
        this.target = obj;
    }

    @Override
    public final void execute(Object obj) {
        final Controller controller = (Controller) this.target;
        final Item item = (Item) obj;
        final Callback callback = new Callback(controller, item);
        // The item is made visible before the Disappear transition, so it is on screen while it
        // animates out.
        item.setVisible(true);
        controller.animator.animate(item.getId(), Transition.Disappear, callback);
    }

    @Override
    public double apply(double d) {
        final RangeMapper range = (RangeMapper) this.target;
        // The input is interpolated between minValue and maxValue, and the result then goes
        // through range.mapper.
        return range.mapper.apply(MathUtils.interpolate(d, range.minValue, range.maxValue));
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        // Zooming into a photo hides the viewer's bars so the photo has the whole screen.
        DownloadTaskPhotoViewActivity activity = ((DownloadTaskPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) this.target).adapter.activity;
        if (scaleFactor > 1f && activity.controlsVisible) {
            activity.hideControls();
        }
    }
}
