/*
 * Handles clicks for four unrelated views, chosen by the action code. Code 0 submits a security
 * answer, 1 clears or resets an input row, 2 confirms discarding unsaved changes, and any other
 * value closes the subtitle search sheet. Each branch casts the shared target to its own type, so
 * code and target must be paired at construction.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.drasavik.main.ui.view.AddLayout;
import app.ui.dialog2.UnsavedChangesBottomSheet;
import app.data.SecurityHelper;

public final class ClickDispatcher implements View.OnClickListener
{
    public final Object target;
    public final int action;

    public ClickDispatcher(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        switch (action) {
            // Java selects the branch by value, so default still catches every code other than 0,
            // 1 and 2 even though it is listed first.
            default: {
                ((SubtitleSearchResultSheetView) this.target).dismiss();
                break;
            }
            case 2: {
                final UnsavedChangesBottomSheet unsavedChangesBottomSheet = (UnsavedChangesBottomSheet) this.target;
                // The sheet closes before the listener runs; with no listener set, the click only
                // closes the sheet.
                unsavedChangesBottomSheet.dismiss();
                final UnsavedChangesBottomSheet.UnsavedChangesListener listener = unsavedChangesBottomSheet.listener;
                if (listener != null) {
                    listener.onDiscardConfirmed();
                    break;
                }
                break;
            }
            case 1: {
                final AddLayout addLayout = (AddLayout) this.target;
                // Clearing takes two steps: a click while text is present empties the field, and
                // the next click on the empty field resets the whole layout.
                if (TextUtils.isEmpty(addLayout.contentEditText.getText().toString())) {
                    addLayout.resetLayout();
                    break;
                }
                addLayout.contentEditText.setText("");
                break;
            }
            case 0: {
                final VerifySecurityQuestionActivity verifySecurityQuestionActivity = (VerifySecurityQuestionActivity) this.target;
                final String string = verifySecurityQuestionActivity.answerEditText.getText().toString();
                if (verifySecurityQuestionActivity.securityQuestionInfo == null) {
                    // The answer holder is created lazily on the first submit and then reused, so
                    // later submits overwrite the answer on the same object.
                    verifySecurityQuestionActivity.securityQuestionInfo = new SecurityHelper();
                }
                verifySecurityQuestionActivity.securityQuestionInfo.answer = string;
                verifySecurityQuestionActivity.presenterHolder.getPresenter().confirmDelete(verifySecurityQuestionActivity.securityQuestionInfo);
                break;
            }
        }
    }
}
