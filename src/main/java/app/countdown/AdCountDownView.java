/*
 * Countdown view that shows the remaining whole seconds as a skip message and reveals its
 * container on the first update. textView and container must be assigned before updateProgress
 * runs.
 */
package app.countdown;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdCountDownView extends CountDownView2 {
    public TextView textView;
    public RelativeLayout container;

    public AdCountDownView(Context context) {
        super(context);
    }

    @Override
    public void updateProgress(int progress, int max) {
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }

        // The remaining time is divided by 1000 and then 1 is added: max 5000 with progress 3200
        // gives 1800/1000+1 = 2.
        int textTime = (max - progress) / 1000 + 1;
        String text = "You can skip\nad in " + textTime + "s";
        textView.setText(text);
    }
}
