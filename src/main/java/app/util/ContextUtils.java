package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** Finds the screen behind a context. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** The activity that the context is or wraps, or null when there is none. */
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A context a dialog can show in: the view's activity, else the given context. */
    public static Context findDialogContext(Context context, View view) {
        Activity activity = findActivity(view != null ? view.getContext() : context);
        return activity != null ? activity : context;
    }
}
