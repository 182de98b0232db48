package app.listener;

import android.view.View;

import app.download.view.SettingsView;
import app.module.Logger;
import app.mvp.PresenterHolder;
import app.data.SecurityHelper;
import cast.ResultCallback2;
import cast.control.CastController;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.SetSecurityActivity;

/**
 * Serves two unrelated callbacks, and each casts target to its own type. An instance is
 * therefore usable only for the callback that matches its target.
 */
public final class SecurityQuestionListener implements TitleBar.ButtonClickListener, ResultCallback2 {
    public final Object target;

    public SecurityQuestionListener(Object paramObject) {
        this.target = paramObject;
    }

    @Override
    public void onButtonClick(View paramView) {
        SetSecurityActivity activity = (SetSecurityActivity) target;
        Logger logger = SetSecurityActivity.logger;
        PresenterHolder<SettingsView> presenterHolder = activity.presenterHolder;
        // Nothing is saved until canFinish is set. Recovery types other than 1 and 2 are ignored.
        if (activity.canFinish) {
            int type = activity.securityWay;
            if (type == 1) {
                SecurityHelper helper =
                        activity.securityQuestionView.getSelectedSecurityQuestionInfo();
                String answer = activity.answerEdit.getText().toString();
                // The typed answer is attached to the selected question before it is passed on.
                helper.answer = answer;
                presenterHolder.getPresenter()
                        .onSettingSelected(helper);
            } else if (type == 2) {
                String answer = activity.emailEdit.getText().toString();
                presenterHolder.getPresenter().showSettingValue(answer);
            }
        }
    }

    @Override
    public void onResult(Object p_) {
        CastController controller = (CastController) target;
        // Raises the volume by 0.07, capped at 1.0: 0.5 becomes 0.57 and 0.95 becomes 1.0. p_ must
        // be a Float.
        controller.setVolume(Math.min(1.0f, ((Float) p_).floatValue() + 0.07f), null);
    }
}
