/*
 * Countdown view that shows the remaining whole seconds as mm:ss and reveals its container on the
 * first update.
 */
package app.countdown;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TimeCountDownView extends CountDownView2 {
    public TextView textView;
    public RelativeLayout container;

    public TimeCountDownView(Context context) {
        super(context);
    }

    @Override
    public void updateProgress(int progress, int max) {
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
        // For example, max 90000 with progress 25500 gives 64500/1000+1 = 65, which splits into 1
        // minute and 5 seconds and shows as 01:05. Minutes are not capped at 59.
        int textTime = (max - progress) / 1000 + 1;
        int minute = textTime / 60;
        int second = textTime % 60;
        String minuteStr = minute >= 10 ? Integer.toString(minute) : "0" + minute;
        String secondStr = second >= 10 ? Integer.toString(second) : "0" + second;
        String text = minuteStr + ":" + secondStr;
        textView.setText(text);
    }
}
