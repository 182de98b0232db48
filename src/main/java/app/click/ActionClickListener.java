package app.click;

import android.content.Context;
import android.content.DialogInterface;

import app.browser.PromoDialogFragment;

import app.controller.PromoConfig;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the promo dialog's "no" button uses this: the promo is not offered again.
        Context context = ((PromoDialogFragment) this.target).getContext();
        new PromoConfig(context).markPromoHandled();
    }
}
