/*
 * Sends a verification-code email to email through EmailVerifyClient in the background and shows
 * the outcome through the SendCodeCallback presenter's view. runInBackground records a failure
 * cause in networkError for an IOException or in errorCode for a VerificationException.
 * onTaskComplete shows a toast on success. On failure it passes both fields to the view and, when
 * the network was not the cause, sends an analytics event. email, context and presenter are never
 * assigned in this class.
 */
package app.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import app.account.VerificationException;
import analytics.Analytics;
import app.controller.EmailVerifyClient;
import app.download.view.FolderView;
import app.module.Logger;

import com.drasavik.main.ui.presenter.VerificationCodePresenter;
import com.drasavik.main.ui.presenter.VerificationCodePresenter.SendCodeCallback;

import java.io.IOException;
import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

public final class SendVerifyCodeTask extends BackgroundAsyncTask {

    public static final Logger LOG = new Logger(Logger.createTag(""));
    public String email;
    /**
     * Set only when the send fails with an IOException; otherwise it stays false.
     */
    public boolean networkError;
    /**
     * Copied from the VerificationException on that failure; otherwise it stays 0.
     */
    public int errorCode;
    public SendCodeCallback presenter;
    @SuppressLint("StaticFieldLeak")
    public Context context;

    @Override
    public final Object runInBackground(Object[] params) {
        Void[] paramParams = (Void[])params;
        // Counts as success unless one of the two caught exceptions occurs.
        boolean isSuccess = true;
        try {
            EmailVerifyClient.getInstance(context).sendVerifyCodeEmail(email);
        } catch (IOException e) {
            LOG.error( "SendVerifyCode network connect error", e);
            networkError = true;
            isSuccess = false;
        } catch (VerificationException e) {
            LOG.error( e.getMessage(), e);
            errorCode = e.errorCode;
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public final void onTaskStart() {
        SendCodeCallback p = presenter;
        if (p != null) {
            FolderView view = (FolderView) p.presenter.view;
            if (view != null) {
                view.onFolderOpened(taskId);
            }
        }
    }

    @Override
    public final void onTaskComplete(Object o) {
        Boolean bool = (Boolean) o;

        String email = this.email;
        // The toast needs both success and a non-empty email; the email is formatted into the
        // string resource and rendered as HTML.
        if (bool != null && bool && email != null && !email.isEmpty()) {
            Toast.makeText(
                            context,
                            Html.fromHtml(
                                    context.getString(R.string.text_intro_verify_account, email)),
                            Toast.LENGTH_LONG).show();
        }
        SendCodeCallback p = presenter;
        if (p != null) {
            // On success the view's showFolderEmpty runs. On failure the view gets
            // setFolderSelected with the error code and the network flag.
            if (bool != null && bool) {
                FolderView view = (FolderView) p.presenter.view;
                if (view != null) {
                    view.showFolderEmpty();
                }
            } else {
                FolderView view = (FolderView) p.presenter.view;
                if (view != null) {
                    view.setFolderSelected(errorCode, networkError);
                    // A network failure is only logged, and no analytics event is sent.
                    if (networkError) {
                        VerificationCodePresenter.logger.debug("Send email, no network");
                        return;
                    }
                    VerificationCodePresenter.logger.debug("Send email, error. Error Code: " + errorCode);
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, String> eventParams = new HashMap<>();
                    // The event carries the code as text; e.g. code 3 gives "Error Code: 3" under
                    // send_email_error.
                    eventParams.put("common_key", "Error Code: " + errorCode);
                    analytics.sendEvent("send_email_error", eventParams);
                }
            }
        }
    }
}
