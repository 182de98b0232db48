/*
 * Rechecks the security screen's finish state after every edit of the watched text. The before and
 * during callbacks do nothing, and kind is stored but not read here.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.SetSecurityActivity;

/**
 * Kind 1: the security setup's answer field; each change decides again whether the screen can
 * finish.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final SetSecurityActivity activity;
    public final int kind;

    public TextChangeWatcher(SetSecurityActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // By now the Editable already holds the new text, so updateFinishState sees the current
        // value.
        activity.updateFinishState();
    }
}
