/*
 * Positive-button handler of the promo dialog. It records the promo as handled and, for an OpenUrl
 * promo that has a URL, starts an ACTION_VIEW intent for that URL.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.controller.PromoConfig;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final PromoDialogFragment dialog;
    public final PromoConfig.PromoInfo promo;

    public OpenUrlClickListener(PromoDialogFragment promoDialogFragment, PromoConfig.PromoInfo promoInfo) {
        this.dialog = promoDialogFragment;
        this.promo = promoInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PromoDialogFragment promoDialogFragment = this.dialog;
        Context context = promoDialogFragment.getContext();
        // Marking happens before the action check, so pressing the button marks the promo handled
        // even when nothing opens, for example when the action is not OpenUrl or url is null.
        new PromoConfig(context).markPromoHandled();
        Activity activity = promoDialogFragment.getActivity();
        PromoConfig.PromoInfo promoInfo = this.promo;
        if (promoInfo.action != PromoConfig.PromoAction.OpenUrl || promoInfo.url == null) {
            return;
        }
        // The URL goes through Uri.parse, and the system picks which app handles the view intent.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(promoInfo.url)));
    }
}
