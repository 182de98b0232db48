package app.dispatch2;

import com.drasavik.main.ui.activity.MainActivity;

import app.module.Logger;
import app.common.RepeatTask;

/**
 * The clipboard check's timeout callback: it does nothing except read the logger.
 */
public final class CreativeDetectorCallback implements RepeatTask.TimeoutCallback {
    /**
     * Joins five strings in order. A null first argument throws, while a null later argument is
     * appended as "null".
     */
    public static String concatStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    @Override // app.common.RepeatTask.TimeoutCallback
    public void onTimeout() {
        Logger log = MainActivity.LOG;
    }
}
