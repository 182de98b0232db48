/*
 * Asks the user to answer a stored security question and finishes with RESULT_OK when the
 * presenter accepts it. onCreate binds the views, calls onDeleteDone on the bound
 * VerifySecurityQuestionPresenter, and wires SecurityAnswerTextWatcher and ClickDispatcher. The
 * presenter replies through onEditItem with the question, onEditDone on success, or showEditMode
 * on a wrong answer. The verify button starts disabled, and setVerifyButtonEnabled keeps its
 * enabled flag and background in step.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.VerifySecurityQuestionPresenter;

import app.listener.ClickDispatcher;
import app.listener.RoutedClickListener;
import app.listener.SecurityAnswerTextWatcher;

import app.download.view.DeleteView;
import app.download.view.ListEditView;

import app.presenter.PresenterBinding;

import app.config.AppConfig;

import social.media.downloader.video.picture.saver.R;

import app.data.SecurityHelper;

@PresenterBinding(VerifySecurityQuestionPresenter.class)
public class VerifySecurityQuestionActivity
        extends VDBaseActivity<DeleteView>
        implements ListEditView {

    public static final int INIT_VALUE = 0;

    public EditText answerEditText;
    public TextView errorTextView;
    public TextView questionTextView;
    public Button verifyButton;
    /**
     * Holds the question and answer copied in onEditItem; onCreate creates an empty one if it is
     * still null.
     */
    public SecurityHelper securityQuestionInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_security_question);

        questionTextView = findViewById(R.id.question_tv);
        answerEditText = findViewById(R.id.answer_edt);
        errorTextView = findViewById(R.id.error_tv);
        verifyButton = findViewById(R.id.verify_btn);

        // The presenter is called before the button is disabled and the listeners are attached;
        // the callbacks below null-check the views they touch.
        presenterHolder.getPresenter().onDeleteDone();
        setVerifyButtonEnabled(false);

        TitleBar titleBar = findViewById(R.id.tool_bar);
        RelativeLayout modeView = titleBar.findViewById(R.id.mode_view);

        TextView titleTextView = modeView.findViewById(R.id.th_tv_title);
        titleTextView.setTypeface(AppConfig.TypefaceHolder.typeface);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        configure.setTitle("");
        // The back button and verify button both route through listeners built with this activity
        // and index 0.
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new RoutedClickListener(this, 0));
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        int color = getColor(R.color.transparent);
        titleBar.titleBackgroundColor = color;
        titleBar.elevation = 0.0F;
        configure.apply();

        answerEditText.addTextChangedListener(new SecurityAnswerTextWatcher(this));
        verifyButton.setOnClickListener(new ClickDispatcher(this, 0));
        if (securityQuestionInfo == null) {
            securityQuestionInfo = new SecurityHelper();
        }
    }

    @Override
    public final void onEditItem(SecurityHelper info) {
        if (questionTextView != null) {
            questionTextView.setText(info.question);

            if (securityQuestionInfo == null) {
                securityQuestionInfo = new SecurityHelper();
            }

            securityQuestionInfo.answer = info.answer;
            securityQuestionInfo.question = info.question;
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onEditDone() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void showEditMode() {
        String answerIsWrong = getString(R.string.verify_answer_failed);

        if (errorTextView != null) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(answerIsWrong);
        }

        if (answerEditText != null) {
            answerEditText.setText("");
        }

        setVerifyButtonEnabled(false);
        Toast.makeText(this, answerIsWrong, Toast.LENGTH_LONG).show();
    }

    public final void setVerifyButtonEnabled(boolean enabled) {
        // Returns quietly when the button is not bound yet. Enabled uses the primary background
        // and disabled uses the grey one.
        if (verifyButton == null) {
            return;
        }

        if (enabled) {
            verifyButton.setEnabled(true);
            verifyButton.setBackground(getDrawable(R.drawable.shape_bg_button_primary));
        } else {
            verifyButton.setEnabled(false);
            verifyButton.setBackground(getDrawable(R.drawable.shape_bg_button_grey));
        }
    }
}
