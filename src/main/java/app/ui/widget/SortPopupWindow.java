/*
 * Popup that offers two sort options and marks the current one with a colour and a tick. The
 * constructor inflates the layout, picks the highlighted option from sortType, and attaches click
 * handlers to both option rows plus a dismiss listener, each built with this window.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.listener.ActionClickListener;

import social.media.downloader.video.picture.saver.R;

public final class SortPopupWindow extends PopupWindow {
    public final Context context;
    public SortTypeListener listener;
    public TextView textOne;
    public TextView textTwo;
    public AppCompatImageView tickOne;
    public AppCompatImageView tickTwo;
    public View viewSortOne;
    public View viewSortTwo;

    public SortPopupWindow(Context context, int sortType) {
        super(context);
        this.context = context;
        // With a null context, the window is left without content and every view field stays null.
        if (context == null) {
            return;
        }
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.view_popup_window_sort, (ViewGroup) null);
        setContentView(viewInflate);
        // -2 is WRAP_CONTENT in both dimensions.
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable());
        this.textOne = (TextView) viewInflate.findViewById(R.id.sort_text_one);
        this.textTwo = (TextView) viewInflate.findViewById(R.id.sort_text_two);
        this.tickOne = (AppCompatImageView) viewInflate.findViewById(R.id.tick_one);
        this.tickTwo = (AppCompatImageView) viewInflate.findViewById(R.id.tick_two);
        this.viewSortOne = viewInflate.findViewById(R.id.view_sort_one);
        this.viewSortTwo = viewInflate.findViewById(R.id.view_sort_two);
        // sortType 0 highlights the first option; any other value highlights the second.
        if (sortType == 0) {
            highlightOption(this.textOne, this.tickOne, this.textTwo, this.tickTwo);
        } else {
            highlightOption(this.textTwo, this.tickTwo, this.textOne, this.tickOne);
        }
        this.viewSortOne.setOnClickListener(new ActionClickListener(this, 1));
        this.viewSortTwo.setOnClickListener(new PlayManagerCallback(this));
        setOnDismissListener(new VideoWidgetController(this));
    }

    public final void highlightOption(TextView textSelected, AppCompatImageView tickSelected, TextView textOther, AppCompatImageView tickOther) {
        textSelected.setTextColor(this.context.getResources().getColor(R.color.primary_color));
        textOther.setTextColor(this.context.getResources().getColor(R.color.text_common_color_first));
        tickSelected.setVisibility(View.VISIBLE);
        // The unselected tick is INVISIBLE rather than GONE, so it keeps its space in the row.
        tickOther.setVisibility(View.INVISIBLE);
    }
}
