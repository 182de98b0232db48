/*
 * A two-action click listener. Kind 0 asks the image screen's presenter to rotate. Any other kind
 * dismisses the cast error dialog and posts an exit result to its parent fragment manager.
 */
package app.cast2;

import android.os.Bundle;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import app.ui.dialog2.CastErrorDialog;

public final class CastImageErrorClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CastImageErrorClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ((CastImagePresenter) ((CastImageActivity) target).presenterHolder.getPresenter()).rotate();
                return;
            }
            default: {
                CastErrorDialog dialog = (CastErrorDialog) target;
                dialog.dismiss();
                Bundle result = new Bundle();
                // Uses the same cast_error key as the retry path, so one result listener tells the
                // two buttons apart by the click_event value.
                result.putString("click_event", "exit");
                dialog.getParentFragmentManager().setFragmentResult("cast_error", result);
            }
        }
    }
}
