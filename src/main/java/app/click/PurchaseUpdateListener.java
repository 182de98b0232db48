package app.click;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.browser.WebBrowserFragment2;
import app.module.Logger;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Each interface method casts the shared target to a different type, so an instance serves only
 * the callback its target was built for. (Play's purchase updates are billing.PurchasesUpdatedHandler's.)
 */
public final class PurchaseUpdateListener implements MaterialRatingBar.OnRatingChangeListener, FragmentResultListener {
    public final Object target;

    public PurchaseUpdateListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        // The rating is read when the feedback is sent; a change only puts the keyboard away.
        ((FeedbackActivity) this.target).hideInputMethod();
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        WebView webView = (WebView) target;
        Logger browserLogger = WebBrowserFragment2.LOG;

        // The login page loads only when the result carries "ok" = true.
        if (bundle.getBoolean("ok")) {
            webView.loadUrl("https://twitter.com/i/flow/login");
        }
    }
}
