/*
 * The background step builds a BookmarkMapper with a null argument and never returns a value. The
 * completion handler only casts its argument to Boolean.
 */
package app.task;

import app.mapper.BookmarkMapper;
import app.module.Logger;

public final class PlaceholderTask extends BackgroundAsyncTask {

    static {
        Logger.getLogger(PlaceholderTask.class);
    }

    @Override
    public final void onTaskComplete(Object o) {
        Boolean bool = (Boolean) o;
    }

    @Override
    public final Object runInBackground(Object[] params) {
        Void[] paramParams = (Void[])params;
        new BookmarkMapper(null);
        // The background work always ends with a NullPointerException.
        throw null;
    }
}
