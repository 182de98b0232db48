/*
 * Shows a guide dialog inside its own activity. showDialog builds the nested fragment, makes it
 * non-cancelable and shows it. The fragment's onDismiss then finishes the host, so the activity
 * lasts only as long as the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class MeizuAntiKilledGuideDialogActivity extends com.welvelix.common.ui.activity.DialogFragmentActivity {
    @Override
    public final void showDialog() {
        MeizuAntiKilledGuideDialog dialog = new MeizuAntiKilledGuideDialog();
        // With cancel turned off, back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);
        dialog.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledGuideDialog extends com.welvelix.common.ui.dialog.BaseDialogFragment {
        @Override
        @NonNull
        public final android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            permissionguide.PermissionGuideManager.getInstance().getClass();
            permissionguide.PermissionGuideManager.getConfig();
            throw null;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, so there may be no host left
            // to finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
