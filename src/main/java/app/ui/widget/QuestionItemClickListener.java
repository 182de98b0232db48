/*
 * Applies a tapped row of the security question list to its owning view, then closes the popup.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.drasavik.main.ui.view.SecurityQuestionView;

import java.util.List;

import app.data.SecurityHelper;

public final class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    public final SecurityQuestionView owner;

    public QuestionItemClickListener(SecurityQuestionView securityQuestionView) {
        this.owner = securityQuestionView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View parentView, int position, long id) {
        SecurityQuestionView owner = this.owner;

        List list = owner.questions;
        // The row position indexes straight into owner.questions, so that list must line up with
        // the adapter's rows. A null entry leaves the shown question, its id and the position
        // unchanged, but the popup still closes.
        SecurityHelper question = (SecurityHelper) list.get(position);
        if (question != null) {
            owner.questionText.setText(question.question);
            owner.selectedQuestionId = question.questionCode;
            owner.selectedPosition = position;
        }
        owner.popupWindow.dismiss();
    }
}
