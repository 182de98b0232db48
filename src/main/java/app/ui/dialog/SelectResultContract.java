/*
 * Activity result contract that launches the Intent passed as input unchanged. It returns the
 * result Intent only when resultCode is -1 (Activity.RESULT_OK), and null otherwise.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SelectResultContract extends ActivityResultContract {

    @Override
    @NonNull
    public final Intent createIntent(@NonNull Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public final Object parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode == -1) {
            return intent;
        }
        return null;
    }
}
