package app.listener;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;
import app.codec.Codec;
import app.colorspace.TransferFunction;
import app.colorspace.TransferParameters;
import dispatch.ResponseDispatcher;
import app.format.FormatEvent;
import app.module.Logger;
import app.tasks.TaskWaiter;

/**
 * The object held in target depends on which callback this instance serves. Each method casts
 * target to its own type, so calling the wrong method throws ClassCastException.
 */
public final class PreviewCallbacks implements TitleBar.ButtonClickListener, TransferFunction, ResponseDispatcher.DispatchListener, OnCompleteListener {
    public final Object target;

    public PreviewCallbacks(Object target) {
        this.target = target;
    }

    /**
     * The config is not used; only the event is kept.
     */
    public PreviewCallbacks(Codec.Config config, FormatEvent event) {
        this.target = event;
    }

    // Converts an encoded value back to its linear value
    @Override
    public double apply(double value) {
        TransferParameters params = (TransferParameters) this.target;
        double scale = params.scale;
        double offset = params.offset;
        double slope = params.slope;
        double threshold = params.threshold;
        double gamma = params.gamma;
        // This is the inverse of the encoding in CallbackBridge.apply. The encoded boundary is
        // threshold * slope. With threshold 0.5 and slope 2, encoded 0.5 lies below the boundary
        // of 1.0 and maps back to 0.25.
        if (value >= threshold * slope) {
            return (Math.pow(value, 1.0d / gamma) - offset) / scale;
        }
        return value / slope;
    }

    @Override
    public void onClick(View view) {
        DownloadTaskVideoPreviewActivity downloadTaskVideoPreviewActivity = (DownloadTaskVideoPreviewActivity) this.target;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        downloadTaskVideoPreviewActivity.presenterHolder.getPresenter().onTitleButtonClicked(downloadTaskVideoPreviewActivity.taskId);
    }

    @Override
    public void invoke(Object obj) {
        FormatEvent event = (FormatEvent) this.target;
        ((Codec) obj).handleEvent(event);
        int code = event.code;
    }

    @Override
    public void onComplete(Task task) {
        ((TaskWaiter.Pending) this.target).completionSource.trySetResult(null);
    }
}
