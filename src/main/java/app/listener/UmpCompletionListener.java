package app.listener;

import app.consent.ConsentCallback;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * This class is stateless. onComplete only logs that MainActivity's consent check ended.
 */
public final class UmpCompletionListener implements ConsentCallback {
    @Override
    public void onComplete() {
        MainActivity.LOG.debug("Handle ump complete");
    }
}
