package app.dispatch2;

import com.drasavik.main.ui.activity.MainActivity;

import app.module.Logger;
import callback.ResultCallback2;
import detect.CreativeDetector;

/**
 * Supplies a fixed message, and its timeout callback does nothing except read the logger.
 */
public final class CreativeDetectorCallback implements CreativeDetector.MessageSupplier, ResultCallback2 {
    /**
     * Joins five strings in order. A null first argument throws, while a null later argument is
     * appended as "null".
     */
    public static String concatStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    @Override // detect.CreativeDetector.MessageSupplier
    public Object get() {
        return "BrokenCreativeDetector algorithms is empty";
    }

    @Override // callback.ResultCallback2
    public void onTimeout() {
        Logger log = MainActivity.LOG;
    }
}
