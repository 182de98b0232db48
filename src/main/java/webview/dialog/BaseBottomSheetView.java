package webview.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sheet laid over a screen, holding the content its subclass builds. shown is set while it is
 * up; its mask is shown and hidden with it.
 */
public abstract class BaseBottomSheetView extends FrameLayout {
    public boolean shown;

    public BaseBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(createContentView());
    }

    public abstract View createContentView();

    /** As setMaskVisible: the sheet's data (its mask and shown state) set at once. */
    public final void setData(View mask, boolean visible) {
        setMaskVisible(mask, visible);
    }

    public final void setMaskVisible(View mask, boolean visible) {
        if (mask != null) {
            mask.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        shown = visible;
    }
}
