/*
 * Checks an account's verification code off the main thread and reports the result to a
 * presenter's view. onPreExecute passes the task name to the view. doInBackground asks the shared
 * EmailVerifyClient to verify the code and stores any exception in error. onPostExecute uses the
 * result and error to pick a view call. Callers must set context, account and code before
 * execution; presenter may be null, in which case no view is touched.
 */
package app.task;

import android.content.Context;

import app.controller.EmailVerifyClient;
import app.download.view.FolderView;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.account.VerificationException;

import com.drasavik.main.ui.presenter.VerificationCodePresenter.VerifyCodeCallback;

import java.io.IOException;

public final class VerificationCodeTask extends BackgroundAsyncTask {
    public static final Logger LOG;
    public Context context;
    /**
     * Set on the background thread when verification throws and read in onPostExecute to choose
     * between the failure displays. It stays null when verifyCode itself returns false.
     */
    public Exception error;
    public String account;
    public VerifyCodeCallback presenter;
    public String code;

    static {
        String tag = Logger.createTag("");
        LOG = new Logger(tag);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        EmailVerifyClient verifyClient = EmailVerifyClient.getInstance(this.context);

        try {
            return verifyClient.verifyCode(this.account, this.code);
        } catch (VerificationException e) {
            LOG.d((String) null, (Throwable) e);
            this.error = (Exception) e;
        } catch (IOException e) {
            LOG.d("Network Connect error", (Throwable) e);
            this.error = (Exception) e;
        }

        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object result) {
        if ((Boolean) result) {
            if (this.presenter != null) {
                FolderView folderView = (FolderView) this.presenter.owner.view;
                if (folderView != null) {
                    folderView.reloadFolder();
                }
            }
        } else if (this.presenter != null) {
            BasePresenter owner = this.presenter.owner;
            Throwable error = this.error;
            FolderView view;
            if (error == null) {
                view = (FolderView) owner.view;
                if (view != null) {
                    view.showFolderPath((String) null, true);
                }

            } else if (error instanceof VerificationException) {
                view = (FolderView) owner.view;
                if (view != null) {
                    view.showFolderPath((String) null, true);
                }

            } else {
                String str = error.getMessage();

                view = (FolderView) owner.view;
                if (view != null) {
                    view.showFolderPath(str, false);
                }

            }
        }
    }

    @Override
    public final void onPreExecute() {
        if (this.presenter != null) {
            FolderView view = (FolderView) this.presenter.owner.view;
            if (view != null) {
                view.onFolderCreated(this.taskName);
            }
        }
    }
}
