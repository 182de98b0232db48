package app.listener;

import android.content.Context;

/** A context handed to work posted for later (the web view database clean-up). */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
