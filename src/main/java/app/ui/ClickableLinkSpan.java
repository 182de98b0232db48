/*
 * A ClickableSpan that sends taps on linked text to a ToolbarClickListener and draws the link in a
 * fixed color. After each tap it collapses the selection on the same SpannableString, so the
 * touched text does not stay highlighted.
 */
package app.ui;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrivia.ng.sdk.views.ToolbarClickListener;

public final class ClickableLinkSpan extends ClickableSpan {

    public final ToolbarClickListener listener;
    public final SpannableString text;
    public final int color;

    public ClickableLinkSpan(ToolbarClickListener listener, SpannableString text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        listener.onClick(widget);
        // Moving the selection to index 0 clears any range left selected by the tap.
        Selection.setSelection(text, 0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // The superclass sets the link color and underline; the color is then replaced while the
        // underline is kept.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
