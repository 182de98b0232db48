package tooltip;

import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

/** A long press on a TitleBar button shows its text as a tooltip (kind 1: a short toast). */
public final class TooltipLongClickListener implements View.OnLongClickListener {
    public final TitleBar titleBar;
    public final String text;
    public final int kind;

    public TooltipLongClickListener(TitleBar titleBar, String text, int kind) {
        this.titleBar = titleBar;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
        return true;
    }
}
