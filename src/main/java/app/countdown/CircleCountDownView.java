/*
 * Circular countdown that inflates its own layout and turns its progress bar a quarter turn. On
 * each update it sets the bar's progress against max and shows the remaining seconds as text.
 */
package app.countdown;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import social.media.downloader.video.picture.saver.R;

public final class CircleCountDownView extends CountDownView2 {
    public final ProgressBar progressBar;
    public final TextView progressText;
    public boolean backgroundApplied = false;

    public CircleCountDownView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.player_count_down, this);
        progressBar = v.findViewById(R.id.view_progress_bar);
        progressText = v.findViewById(R.id.view_progress_text);

        // Type 1 means RELATIVE_TO_SELF, so the bar turns 90 degrees counter-clockwise about its
        // own centre. setFillAfter keeps that angle after the animation ends.
        RotateAnimation anim = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
        anim.setFillAfter(true);
        progressBar.startAnimation(anim);
    }

    @Override
    public void updateProgress(int progress, int max) {
        // The background drawable is applied once, on the first update, and the flag prevents
        // repeats.
        if (!backgroundApplied) {
            backgroundApplied = true;
            Drawable drawable = getResources().getDrawable(R.drawable.circle_progress_background);
            progressBar.setBackground(drawable);
        }

        progressBar.setMax(max);
        // Setting secondary progress to max fills the secondary track fully behind the primary
        // progress.
        progressBar.setSecondaryProgress(max);
        progressBar.setProgress(progress);

        // For example, max 3000 with progress 1500 gives 1500/1000+1 = 2.
        int textTime = (max - progress) / 1000 + 1;
        progressText.setText(String.valueOf(textTime));
    }
}
