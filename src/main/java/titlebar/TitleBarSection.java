package titlebar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views and content of one section of a TitleBar (its view or its edit section). */
public final class TitleBarSection {
    public View root;
    public ImageView leftButton;
    public ImageView leftSecondaryButton;
    public View titleArea;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView titleIcon;
    public LinearLayout buttonContainer;
    public String title;
    public String subtitle;
    public Drawable titleIconDrawable;
    /** How many buttons show in the bar, the "more" button included. */
    public int rightButtonCount = 3;
    /** Keeps a slot for the "more" button even when all buttons would fit. */
    public boolean showMoreButton;
}
