/*
 * A colored clickable span that forwards clicks to target and then resets the selection in its own
 * SpannableString.
 */
package vs;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.common.f_2;

public final class SelectableLinkSpan extends ClickableSpan {
    public final SpannableString text;
    public final int color;
    public final f_2 target;

    public SelectableLinkSpan(f_2 target, SpannableString text, int color) {
        this.target = target;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View view) {
        target.onClick(view);
        // Runs after target's handler and collapses any selection in text to a cursor at index 0.
        Selection.setSelection(text, 0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
