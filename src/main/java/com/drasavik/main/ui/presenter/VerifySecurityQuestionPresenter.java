/*
 * Checks an entered security answer against the answer held in securityQuestion and reports the
 * outcome to the attached list-edit view. Once a delete finishes, it queues a kj_2 job, built from
 * this presenter and the view, on the background executor.
 */
package com.drasavik.main.ui.presenter;

import com.ironsource.kj_2;

import app.download.view.DeleteView;
import app.download.view.ListEditView;
import app.data.SecurityHelper;
import app.module.AppExecutors;
import app.mvp.BasePresenter;

public class VerifySecurityQuestionPresenter extends BasePresenter<ListEditView> implements DeleteView {
    public SecurityHelper securityQuestion;

    @Override
    public final void onDeleteDone() {
        ListEditView view = (ListEditView) this.view;
        if (view == null) {
            return;
        }

        AppExecutors.BACKGROUND.execute(new kj_2(2, this, view));
    }

    @Override
    public final void confirmDelete(SecurityHelper securityQuestion) {
        ListEditView view;
        SecurityHelper question = this.securityQuestion;
        if (question == null || securityQuestion == null) {
            return;
        }
        String enteredAnswer = securityQuestion.answer;
        String savedAnswer = question.answer;
        view = (ListEditView) this.view;
        if (view == null) {
            return;
        }

        // The match is exact and case-sensitive. Equal strings call onEditDone, and anything else
        // calls showEditMode.
        if (enteredAnswer.equals(savedAnswer)) {
            view.onEditDone();
        } else {
            view.showEditMode();
        }
    }
}
