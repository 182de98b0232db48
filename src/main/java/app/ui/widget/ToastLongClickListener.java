/*
 * Long-press handler that shows its text as a short toast and vibrates for 50 ms when the device
 * has a vibrator.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import app.module.Logger;
import app.util2.ScreenUtils;

public final class ToastLongClickListener implements View.OnLongClickListener {

    public final Context context;
    public final CharSequence text;

    public ToastLongClickListener(Context context, CharSequence msg) {
        this.context = context;
        this.text = msg;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context activity = context;
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();

        Logger logger = ScreenUtils.LOG;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }

        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }
}
