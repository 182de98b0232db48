/*
 * A clickable span that draws its text in a fixed color; a click only reads CastHelpActivity's
 * logger.
 */
package vs;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

import app.module.Logger;

import app.cast2.CastHelpNoopListener;

public final class CastHelpLinkSpan extends ClickableSpan {
    public final int color;

    /**
     * The listener argument is not stored; only color is kept.
     */
    public CastHelpLinkSpan(CastHelpNoopListener listener, int color) {
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View view) {
        // Only reads the activity's logger; the click has no other effect.
        Logger log = CastHelpActivity.LOG;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // super applies ClickableSpan's default link look, then the stored color replaces its text
        // color.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
