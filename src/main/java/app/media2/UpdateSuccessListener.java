package app.media2;

import app.update.UpdateByGpController;

import com.google.android.gms.tasks.OnSuccessListener;

/** Logs that the downloaded app update was installed. */
public final class UpdateSuccessListener implements OnSuccessListener<Void> {
    @Override
    public final void onSuccess(final Void o) {
        // The result object is ignored; only a fixed message is logged.
        UpdateByGpController.LOG.c("completeUpdate success");
    }
}
