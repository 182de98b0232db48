package app.listener;

import android.view.View;

import adplayer.AdPlayerController;

import app.module.AppContext;
import app.ui.dialog.DeleteTaskDialog;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import config.ConditionChanges;
import config.ConditionStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type of target depends on the interface in use: the preview activity for the title bar,
 * AdPlayerController for onClose, and ConditionChanges for then.
 */
public final class DeleteTaskCallback implements TitleBar.ButtonClickListener, Continuation, com.belrivia.ng.sdk.views.c_2.b_2 {
    public final Object target;

    public DeleteTaskCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) target;
        DeleteTaskDialog.newInstance(activity).showSafely(activity, "DeleteDownloadingTaskDialogFragment");
        activity.getSupportFragmentManager().setFragmentResultListener("request_key_delete_download_task", activity, new DeleteTaskResultListener(activity));
    }

    @Override
    public void onClose() {
        ((AdPlayerController) target).close();
    }

    @Override
    public Object then(Task task) throws Exception {
        ConditionChanges conditions = (ConditionChanges) target;
        // On success, the changes are merged into the stored conditions. A null value removes its
        // key and any other value overwrites. The whole map is saved as one JSON string under
        // "custom_conditions". Example: stored {a:1, b:2} with changes {a:null, c:3} becomes
        // {"b":"2","c":"3"}.
        if (task.isSuccessful()) {
            HashMap hashMap  = ConditionStore.loadAll();
            for (Map.Entry entry : conditions.values.entrySet()) {
                if (entry.getValue() == null) {
                    hashMap.remove((String) entry.getKey());
                } else {
                    hashMap.put((String) entry.getKey(), (String) entry.getValue());
                }
            }
            ConditionStore.preferences.putString(AppContext.context, "custom_conditions", new JSONObject(hashMap).toString());
            return true;
        }
        // A failed task rethrows its own exception, so this continuation fails too. It returns
        // false only when the task failed without an exception.
        Exception exception = task.getException();
        if (exception != null) {
            throw exception;
        }
        return false;
    }
}
