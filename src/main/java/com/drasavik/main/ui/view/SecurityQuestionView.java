package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.data.SecurityHelper;
import app.ui.widget.QuestionPopupClickListener;
import app.util2.DensityUtil;

import social.media.downloader.video.picture.saver.R;

/**
 * The security question picker of the passcode-recovery screen: shows the chosen question, and a
 * tap opens the list of offered questions (codes 1 and up, in the order of security_questions)
 * below it.
 */
public class SecurityQuestionView extends LinearLayout {
    /** The position a fresh picker starts on. */
    public static int defaultSelection = 0;

    public final List<SecurityHelper> questions = new ArrayList<>();
    public final TextView questionText;
    public PopupWindow popupWindow;
    public int popupWidth;
    public int selectedQuestionId;
    public int selectedPosition = defaultSelection;

    public SecurityQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        String[] texts = context.getResources().getStringArray(R.array.security_questions);
        for (int i = 0; i < texts.length; i++) {
            SecurityHelper question = new SecurityHelper();
            question.questionCode = i + 1;
            question.question = texts[i];
            questions.add(question);
        }
        questionText = new TextView(context);
        int padding = DensityUtil.dpToPx(12.0f);
        questionText.setPadding(padding, padding, padding, padding);
        questionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vector_arrow_down, 0);
        addView(questionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new QuestionPopupClickListener(this, context));
        setDefaultQuestionCode(questions.get(defaultSelection).questionCode);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        popupWidth = w;
    }

    /** Selects the question with this code; an unknown code keeps the current one. */
    public void setDefaultQuestionCode(int questionCode) {
        for (int i = 0; i < questions.size(); i++) {
            SecurityHelper question = questions.get(i);
            if (question.questionCode == questionCode) {
                selectedPosition = i;
                selectedQuestionId = questionCode;
                questionText.setText(question.question);
                return;
            }
        }
    }

    /** The chosen question, without an answer. */
    public SecurityHelper getSelectedSecurityQuestionInfo() {
        SecurityHelper info = new SecurityHelper();
        info.questionCode = selectedQuestionId;
        info.question = questions.get(selectedPosition).question;
        return info;
    }
}
