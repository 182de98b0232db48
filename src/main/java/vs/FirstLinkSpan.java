/*
 * A clickable span that draws its text in a given color and passes clicks to an optional listener;
 * setLinkText uses it for its first link.
 */
package vs;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class FirstLinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public FirstLinkSpan(int color, View.OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View view) {
        // A null listener makes the click a no-op.
        if (listener != null) {
            listener.onClick(view);
        }

    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
