/*
 * Drives a six-digit email verification screen: on creation it reads the stored safety email, or
 * closes if there is none, and asks the bound VerificationCodePresenter to send a code to it. The
 * presenter answers through the FolderView callbacks, which show progress dialogs, start the
 * resend countdown, report send failures in VerifyCodeErrorDialog, flag a wrong code, or finish
 * with RESULT_OK. A hidden EditText holds the typed digits, and updateCodeViews mirrors them into
 * six TextViews, submitting the code once six characters are present. The alpha of resendText is
 * the shared resend-enabled state that sendCodeOnClick reads.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.VerificationCodePresenter;

import app.controller.AppSettings;
import app.download.view.FolderView;
import app.download.view.RenameView;
import app.config.AppConfig;
import app.ui.AppUiHelpers;
import app.listener.EmailTextWatcher;
import app.listener.FinishOnClickListener;
import app.listener.VerifyEmailClickListener;
import app.listener.VerifyEmailTimerTask;
import app.module.Logger;
import app.presenter.PresenterBinding;

import java.util.Timer;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(VerificationCodePresenter.class)
public class VerifyEmailActivity extends VDBaseActivity<RenameView> implements FolderView {

    public static final Logger LOG = Logger.create(VerifyEmailActivity.class);

    public TextView titleText;
    public TextView resendText;
    public TextView errorText;
    public EditText codeEditText;
    /**
     * One box per code position, indexes 0 to 5; updateCodeViews loops over exactly six entries,
     * so this array must keep six views.
     */
    public TextView[] codeTextViews;

    public int resendCount = 0;
    /**
     * Assigned a new Timer in showFolderEmpty, which schedules VerifyEmailTimerTask on it.
     */
    @Nullable
    public Timer countdownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_email);
        // The title bar is set to an empty, transparent header with no elevation, and its back
        // button uses FinishOnClickListener.
        TitleBar colorTitleBar = findViewById(R.id.toolbar);
        RelativeLayout modeView = colorTitleBar.findViewById(R.id.mode_view);
        TextView titleTextView = modeView.findViewById(R.id.th_tv_title);
        titleTextView.setTypeface(AppConfig.TypefaceHolder.typeface);
        TitleBar.Configure configure = colorTitleBar.getConfigure();
        configure.reset();
        configure.setTitle("");
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new FinishOnClickListener(this));
        colorTitleBar.titleTextColor = getColor(R.color.text_common_color_first);
        int color = getColor(R.color.transparent);
        colorTitleBar.titleBackgroundColor = color;
        colorTitleBar.elevation = 0.0F;
        configure.apply();

        titleText = findViewById(R.id.titleText);
        TextView emailText = findViewById(R.id.emailText);

        codeTextViews = new TextView[] {
                findViewById(R.id.textView1),
                findViewById(R.id.textView2),
                findViewById(R.id.textView3),
                findViewById(R.id.textView4),
                findViewById(R.id.textView5),
                findViewById(R.id.textView6)};
        resendText = findViewById(R.id.tv_send_verification_again);
        errorText = findViewById(R.id.errorText);
        codeEditText = findViewById(R.id.editText);

        titleText.setText(null);
        // Without a stored email there is nothing to send to, so the screen logs and closes,
        // returning before the presenter call at the end of this method.
        String email = AppSettings.getSafetyEmail(this);
        if (email != null) {
            emailText.setText(email);
        } else {
            LOG.error("Email is not available", null);
            finish();
            return;
        }

        resendText.setText(getString(R.string.send_verification_code));
        errorText.setText(getString(R.string.verify_code_failed));
        errorText.setVisibility(View.GONE);

        codeEditText.setText("");

        //初始状态不可点击
        setResendEnabled(false);

        codeEditText.addTextChangedListener(new EmailTextWatcher(this));
        // Draws the empty state: box 0 gets the bordered drawable and boxes 1 to 5 the plain one.
        updateCodeViews();

        presenterHolder.getPresenter().onRenameInput(AppSettings.getSafetyEmail(this));
    }

    @Override
    public final void onStop() {
        // Hides the soft keyboard for the code field's window each time the activity stops, before
        // the superclass handles the stop.
        hideSoftKeyboard(codeEditText);
        super.onStop();
    }

    @Override
    public final int p2() {
        return 15;
    }

    /**
     * Alpha doubles as the enabled flag: sendCodeOnClick acts only above 0.95, so 1 means enabled
     * and 0.5 means disabled.
     */
    public final void setResendEnabled(boolean enabled) {
        resendText.setAlpha(enabled ? 1 : 0.5f);
    }

    /**
     * Tapping the code boxes focuses the hidden EditText and raises the keyboard, because the
     * digits are typed there, not into the boxes.
     */
    public void codesViewOnClick(View view) {
        showSoftKeyboard(codeEditText);
    }

    public void sendCodeOnClick(View view) {
        // Resending is only allowed once the button is fully enabled
        if (resendText.getAlpha() > 0.95) {
            presenterHolder.getPresenter().onRenameInput(AppSettings.getSafetyEmail(this));
        }
    }

    @Override
    public final void onFolderCreated(@NonNull String folderId) {
        errorText.setVisibility(View.INVISIBLE);

        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.verifying_your_code);
        parameter.taskId = folderId;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "SendVerificationCodeDialog");
    }

    @Override
    public final void onFolderOpened(@NonNull String folderId) {
        titleText.setText(getString(R.string.did_send_code_to));
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.dialog_send_verify_code);
        parameter.taskId = folderId;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "SendVerificationCodeDialog");
    }

    /**
     * Error dialog built by setFolderSelected, which passes the text to show under the argument
     * key "message".
     */
    public static class VerifyCodeErrorDialog extends ActivityAwareDialog {
        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_send_verify_code_error, container, false);
        }

        @Override
        public final void onStart() {
            // Stretches the dialog window to full width and centers it before the superclass
            // starts the dialog.
            Dialog d = getDialog();
            boolean isDialogWindowSet =
                    d != null && d.getWindow() != null;

            if (isDialogWindowSet) {
                WindowManager.LayoutParams params = d.getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                d.getWindow().setAttributes(params);

                super.onStart();
            }
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            Bundle bundle = getArguments();
            // Without arguments the layout stays as inflated and the OK button gets no listener.
            if (bundle == null) {
                return;
            }

            TextView messageTextView = view.findViewById(R.id.tv_message);
            Button okButton = view.findViewById(R.id.btn_ok);

            String message = bundle.getString("message");
            messageTextView.setText(message);

            okButton.setOnClickListener(new VerifyEmailClickListener(this, 0));

        }
    }

    @Override
    public final void showFolderPath(@Nullable String errorMessage, boolean isWarning) {
        AppUiHelpers.dismissVerificationDialog(this);

        if (isWarning) {
            errorMessage = getString(R.string.verify_code_failed);
        } else if (errorMessage == null) {
            errorMessage = getString(R.string.msg_network_error);
        }

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();

        errorText.setVisibility(View.VISIBLE);
        // Clearing the field and redrawing resets all six boxes, so the user re-enters the code
        // from the first box.
        codeEditText.setText("");
        updateCodeViews();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateCodeViews() {
        String input = codeEditText.getText().toString();

        LOG.debug("Code input length: " + input.length());

        // Example with input "123": boxes 0 to 2 show 1, 2 and 3, and boxes 3 to 5 are blank. The
        // bordered drawable goes on boxes 0 to 3 (i <= 3), marking box 3 as the next slot, and
        // boxes 4 and 5 get the plain one. At length 6 every box is bordered.
        for (int i = 0; i < 6; i++) {
            if (i <= input.length() - 1) {
                String digit = input.substring(i, i + 1);
                codeTextViews[i].setText(digit);
            } else {
                codeTextViews[i].setText("");
            }

            if (i <= input.length()) {
                codeTextViews[i].setBackground(getDrawable(R.drawable.shape_rounded_light_purple_border));
            } else {
                codeTextViews[i].setBackground(getDrawable(R.drawable.shape_rounded_light_purple));
            }
        }

        // Submits only at exactly six characters, passing the field's text and the stored email to
        // applyRename.
        if (input.length() == 6) {
            String fullCode = codeEditText.getText().toString();
            presenterHolder.getPresenter().applyRename(AppSettings.getSafetyEmail(this), fullCode);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only when the view actually took focus.
        boolean result = view.requestFocus();
        if (result) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public final void reloadFolder() {
        AppUiHelpers.dismissVerificationDialog(this);

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public final void showFolderEmpty() {
        AppUiHelpers.dismissVerificationDialog(this);

        titleText.setText(getString(R.string.did_send_code_to));

        showSoftKeyboard(codeEditText);

        resendText.setText(getString(R.string.send_verification_code));
        setResendEnabled(false);

        countdownTimer = new Timer();
        VerifyEmailTimerTask task = new VerifyEmailTimerTask(this);

        // The first run comes after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread.
        countdownTimer.schedule(task, 1000, 1000);
    }

    @Override
    public final void setFolderSelected(int errorCode, boolean isUnknownHostException) {
        AppUiHelpers.dismissVerificationDialog(this);

        String errorMessage;
        if (isUnknownHostException) {
            errorMessage = getString(R.string.msg_network_error);
        } else {
            errorMessage = getString(R.string.toast_send_email_failed)
                    + "(" + getString(R.string.error_code, String.valueOf(errorCode)) + ")";
        }

        VerifyCodeErrorDialog dialog = new VerifyCodeErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", errorMessage);
        dialog.setArguments(bundle);
        // showSafely is handed this activity together with the fragment tag.
        dialog.showSafely(this, "SendVerifyCodeErrorDialogFragment");

        // After a failed send, resend is re-enabled at once with the get-again text instead of
        // waiting for a countdown.
        titleText.setText(getString(R.string.toast_send_email_failed));
        resendText.setText(getString(R.string.get_verification_code_again));
        setResendEnabled(true);
    }
}
