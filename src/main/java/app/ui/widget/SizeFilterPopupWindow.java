package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import social.media.downloader.video.picture.saver.R;

/**
 * The image filter's size popup: all sizes (code 10), over 1000 px (11) or over 500 px (12). The
 * chosen row is drawn in the accent colour; a choice goes to the listener and closes the popup.
 */
public final class SizeFilterPopupWindow extends PopupWindow {
    public SizeFilterListener listener;
    public final TextView allSizesText;
    public final TextView over1000Text;
    public final TextView over500Text;
    public TextView selectedText;

    public SizeFilterPopupWindow(Context context, int sizeFilter) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_popup_window_size_filter, null);
        setContentView(view);
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        allSizesText = view.findViewById(R.id.tv_all_sizes);
        over1000Text = view.findViewById(R.id.tv_over_1000px);
        over500Text = view.findViewById(R.id.tv_over_500px);
        selectedText = sizeFilter == 11 ? over1000Text : sizeFilter == 12 ? over500Text : allSizesText;
        switchSelection(selectedText, null);
        allSizesText.setOnClickListener(new QuestionConfirmClickListener(this));
        over1000Text.setOnClickListener(v -> choose(over1000Text, 11));
        over500Text.setOnClickListener(v -> choose(over500Text, 12));
        setOnDismissListener(new SortPopupDismissListener(this));
    }

    public final void choose(TextView row, int code) {
        clearSelection();
        switchSelection(row, selectedText);
        if (listener != null) {
            listener.onSizeSelected(code, row.getText().toString());
        }
        dismiss();
    }

    /** Draws every row unchosen. */
    public final void clearSelection() {
        int normal = ContextCompat.getColor(allSizesText.getContext(), R.color.text_common_color_first);
        allSizesText.setTextColor(normal);
        over1000Text.setTextColor(normal);
        over500Text.setTextColor(normal);
    }

    /** Marks row as the chosen one in place of the one chosen before. */
    public final void switchSelection(TextView row, TextView previous) {
        if (previous != null) {
            previous.setTextColor(ContextCompat.getColor(previous.getContext(), R.color.text_common_color_first));
        }
        row.setTextColor(ContextCompat.getColor(row.getContext(), R.color.bg_primary_color));
        selectedText = row;
    }
}
