/*
 * Wraps a single Android Context in a public final field set at construction.
 */
package app.startup;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
