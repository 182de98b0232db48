package app.click;

import android.content.Context;
import android.content.DialogInterface;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import app.browser.PromoDialogFragment;

import app.controller.PromoConfig;

// 对话框按钮监听器（kind 0 = 提交反馈，其他 = 促销配置）
public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The target's type depends on kind: kind 0 needs an AdvancedFeedbackActivity and any
        // other kind a PromoDialogFragment. A mismatched pair throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                int flag = AdvancedFeedbackActivity.FLAG;
                ((AdvancedFeedbackActivity) this.target).submitFeedback();
                break;
            default:
                Context context = ((PromoDialogFragment) this.target).getContext();
                new PromoConfig(context).markPromoHandled();
                break;
        }
    }
}
