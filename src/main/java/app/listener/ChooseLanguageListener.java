package app.listener;

import android.content.Intent;

import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.welvelix.common.ui.thinklist.ThinkListItem;

import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.download.GuardedRunnable;
import app.module.AppContext;

/**
 * Item listener that dispatches on kind. 0: a language picked on ChooseLanguageActivity is stored
 * under "language" (the first row, null, follows the system), and the app's screens start again in
 * it: the application gives its locale to every screen. 3: a deleted file's download started
 * again, so the downloaded list loads again.
 */
public final class ChooseLanguageListener implements ThinkListItem.OnItemClickListener, DatabaseProvider.Listener {
    public final Object target;
    public final int kind;

    public ChooseLanguageListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position, int id) {
        ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
        String language = activity.languageCodes[id];
        String stored = AppSettings.prefs.getString(activity, "language", null);
        if (language == null ? stored == null : language.equals(stored)) {
            activity.finish();
            return;
        }
        AppSettings.prefs.putString(activity, "language", language);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFinished() {
        AppContext.post(new GuardedRunnable(this, 0));
    }
}
