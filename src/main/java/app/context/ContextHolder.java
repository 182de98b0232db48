package app.context;

import android.content.Context;

/** The application context, stored by ThinkFileContentProvider as the app starts. */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
