/*
 * Empty abstract AsyncTask subclass; extenders keep Params, Progress and Result.
 */
package app.module;

import android.os.AsyncTask;

public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
