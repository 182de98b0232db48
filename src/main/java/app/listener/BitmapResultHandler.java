package app.listener;

import androidx.activity.result.ActivityResult;

import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;
import com.drasavik.main.ui.activity.MainActivity;

/** The result of a screen that MainActivity's dialog launcher opened; nothing is done with it. */
public final class BitmapResultHandler implements ActivityResultCallback<ActivityResult> {

    @Override
    public void onActivityResult(ActivityResult result) {
        Logger logger = MainActivity.LOG;
    }
}
