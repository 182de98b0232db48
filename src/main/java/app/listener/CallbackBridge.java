/*
 * Adapts one held object to six unrelated callback interfaces. Each method casts target to the
 * type its interface needs, so an instance serves only the interface matching the object it was
 * built with, and any other call throws ClassCastException.
 */
package app.listener;

import android.os.Bundle;

import com.chartboost.sdk.impl.pl_2;
import com.chartboost.sdk.view.FullscreenAdActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;
import app.colorspace.TransferFunction;
import app.colorspace.TransferParameters;
import app.module.Logger;
import app.store.LocalStore;
import app.task2.TaskRunner;
import app.ads.rewarded.RewardedAdController;

import java.util.concurrent.ScheduledFuture;

public final class CallbackBridge implements androidx.fragment.app.FragmentResultListener, TransferFunction, pl_2.b_2, TaskRunner.Task2,
        com.belrivia.ng.sdk.views.c_2.b_2, OnCompleteListener {
    public final Object target;

    public CallbackBridge(Object target) {
        this.target = target;
    }

    // Converts a linear value to its encoded value
    @Override
    public double apply(double value) {
        TransferParameters params = (TransferParameters) this.target;
        double scale = params.scale;
        double offset = params.offset;
        double slope = params.slope;
        double threshold = params.threshold;
        double gamma = params.gamma;
        // The curve is piecewise: at or above threshold it is (scale·x + offset)^gamma, and below
        // it a straight line slope·x. For example, with scale 1, offset 0, gamma 2, threshold 0.5
        // and slope 0.5, input 0.8 gives 0.64 and input 0.2 gives 0.1.
        if (value >= threshold) {
            return Math.pow((scale * value) + offset, gamma);
        }
        return slope * value;
    }

    @Override
    public void a() {
        FullscreenAdActivity.a((com.chartboost.sdk.impl.l_2) this.target);
    }

    @Override
    public Object execute() {
        return ((LocalStore) this.target).query();
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        DownloadTaskVideoPreviewActivity downloadTaskVideoPreviewActivity = (DownloadTaskVideoPreviewActivity) this.target;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        // A missing key reads as false, so only an explicit confirmation deletes the task.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            downloadTaskVideoPreviewActivity.presenterHolder.getPresenter().deleteTask(downloadTaskVideoPreviewActivity.taskId);
        }
    }

    @Override
    public void onClose() {
        ((RewardedAdController) this.target).onAdClosed();
    }

    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }
}
