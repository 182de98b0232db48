package app.listener;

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
 * execute needs a Controller target and apply needs a RangeMapper.
 */
public final class ValueMapper implements DoubleFunction, TaskRunner, JsBridge {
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
}
