package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.drasavik.main.ui.view.AddLayout;

/**
 * The program's own click listener, dispatching on kind. 1: the confirm button of an AddLayout
 * (the name field of the downloaded-list filter): the typed text, trimmed, becomes the shown
 * result; empty text changes nothing.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AddLayout addLayout = (AddLayout) target;
        String text = addLayout.contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            addLayout.setContent(text);
        }
    }
}
