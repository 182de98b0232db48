/*
 * Builds the promo dialog from the PromoInfo that PromoConfig returns. Cancelling records the
 * promo as handled directly, and the positive button does so through OpenUrlClickListener. The
 * negative button is wired to ActionClickListener with kind 1. When there is no promo, a dialog
 * without title or message is still returned, because onCreateDialog must return a Dialog, and a
 * t_2 task is posted as well.
 */
package app.browser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.adview.t_2;
import social.media.downloader.video.picture.saver.R;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import app.click.ActionClickListener;
import app.controller.PromoConfig;

public class PromoDialogFragment extends ActivityAwareDialog {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(@NonNull DialogInterface dialogInterface) {
        FragmentActivity activity = getActivity();
        new PromoConfig(activity).markPromoHandled();
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        t_2 dialogShowRunnable;
        Context context = getContext();
        // A new PromoConfig is built from the current context on each call; a null result means
        // there is no promo to show.
        PromoConfig.PromoInfo promoInfoB = new PromoConfig(context).getPromoInfo();
        ActivityAwareDialog.Builder builder = new ActivityAwareDialog.Builder(getContext());
        if (promoInfoB != null) {
            // Title and message are parsed with Html.fromHtml, so promo text may carry HTML
            // markup.
            builder.title = Html.fromHtml(promoInfoB.title);
            builder.message = Html.fromHtml(promoInfoB.message);
            // Button texts from the promo, or the default ones when empty
            String string = !TextUtils.isEmpty(promoInfoB.positiveButtonText) ? promoInfoB.positiveButtonText : getString(R.string.ok);
            String string2 = !TextUtils.isEmpty(promoInfoB.negativeButtonText) ? promoInfoB.negativeButtonText : getString(R.string.cancel);
            builder.positiveButtonText = string;
            builder.positiveButtonListener = new OpenUrlClickListener(this, promoInfoB);
            builder.highlightPositiveButton = true;
            builder.negativeButtonText = string2;
            builder.negativeButtonListener = new ActionClickListener(this, 1);
            return builder.create();
        }
        // No promo available: schedule the follow-up on the main looper
        dialogShowRunnable = new t_2(this, 2);
        new Handler().post(dialogShowRunnable);
        return builder.create();
    }
}
