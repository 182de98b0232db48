/*
 * Each star view in the rating sheet gets its own listener carrying that star's index.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import com.drasavik.main.ui.activity.RateStartsActivity;

/* Callback for rating star clicked. */
public final class RatingStarClickListener implements android.view.View.OnClickListener {
    public final RateStartsActivity.RateBottomSheetDialogFragment holder;
    public final int index;

    public RatingStarClickListener(RateStartsActivity.RateBottomSheetDialogFragment holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Clearing first leaves only the tapped star drawn as selected.
        holder.resetSelectedStar();
        int i = index;
        holder.selectedStar = i;
        RateStartsActivity.RateBottomSheetDialogFragment placeholder = holder;
        int[] rateStarSelectedDrawables = placeholder.selectedStarDrawables;
        // The index is recorded even when there is no selected drawable for it, for example index
        // 5 with five drawables. In that case only the image change is skipped, and the feedback
        // button is still updated.
        if (i < rateStarSelectedDrawables.length) {
            ((ImageView) view).setImageResource(rateStarSelectedDrawables[i]);
        }

        holder.updateFeedbackButton();
    }
}
