package app.task;

import android.os.AsyncTask;

/**
 * The app's base AsyncTask, run through AsyncTaskHelper.execute. Subclasses do their work in
 * runInBackground and hear of the start and the result through onTaskStart and onTaskComplete
 * (onPostRun for some), or override AsyncTask's own methods.
 */
public abstract class BackgroundAsyncTask extends AsyncTask<Object, Object, Object> {

    /** Names the task, e.g. as the id of the progress dialog that shows it. */
    public String taskId = getClass().getSimpleName() + "-" + System.identityHashCode(this);

    public String taskName = taskId;

    public Object runInBackground(Object[] params) {
        return null;
    }

    public void onTaskStart() {
    }

    public void onTaskComplete(Object result) {
        onPostRun(result);
    }

    public void onPostRun(Object result) {
    }

    /** Hands progress from the worker to onProgressUpdate, for the task's progress adapters. */
    public final void postProgress(Object... values) {
        publishProgress(values);
    }

    @Override
    public Object doInBackground(Object... params) {
        return runInBackground(params);
    }

    @Override
    public void onPreExecute() {
        onTaskStart();
    }

    @Override
    public void onPostExecute(Object result) {
        onTaskComplete(result);
    }
}
