package review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.module.Logger;
import app.util.ContextUtils;

/**
 * Asks for a Play Store rating through Play's in-app review. It is offered only where the Play
 * Store is installed; the callback hears whether the review flow ran.
 */
public final class ExitDialogHelper {
    public static final Logger LOG = new Logger("ExitDialogHelper");

    /** Hears the end of the review flow. */
    public interface ReviewCallback {
        void onSuccess();

        void onFailure();
    }

    /** The activity the context stands for, or null. */
    public static Activity getActivity(Context context) {
        return ContextUtils.findActivity(context);
    }

    /** Whether Play's in-app review can run here: the Play Store app is installed. */
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Requests a review flow and launches it; either failure goes to onFailure. */
    public static void show(Activity activity, ReviewCallback callback) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                LOG.error("Request review flow failed", request.getException());
                callback.onFailure();
                return;
            }
            manager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(flow -> {
                if (flow.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        });
    }
}
