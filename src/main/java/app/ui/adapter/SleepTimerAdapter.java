/*
 * Shows sleep-timer choices in a RecyclerView and highlights the row at selectedPosition. Each row
 * gets a SleepTimerClickListener carrying a minute count taken from that row's item string. items
 * sets the row count and the minutes, while the fixed durations array supplies each row's label by
 * position, so items is expected to hold at most five entries. The click listener reads callback
 * and updates selectedPosition, then rebinds every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ResultCallbacks;

import app.module.Logger;

import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class SleepTimerAdapter extends RecyclerView.Adapter {
    public static final Logger logger = new Logger("TimerAdapter");
    public List<String> items;
    public ResultCallbacks callback;
    public final FragmentActivity context;
    /**
     * -1 means no row is highlighted. The click listener sets this to the adapter position of the
     * tapped row.
     */
    public int selectedPosition = -1;
    /**
     * Label for each position: index 0 is the off row and the others are minute counts.
     */
    public final String[] durations = {"OFF", "15", "30", "45", "60"};

    public static final class TimerViewHolder extends RecyclerView.ViewHolder {
        public final TextView durationText;

        public TimerViewHolder(View view) {
            super(view);
            this.durationText = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    public SleepTimerAdapter(FragmentActivity context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        List<String> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimerViewHolder timerHolder = (TimerViewHolder) holder;
        String item = this.items.get(position);
        String[] durations = this.durations;

        if (position == selectedPosition) {
            TextView tv = timerHolder.durationText;
            tv.setBackground(context.getDrawable(R.drawable.th_video_player_shape_bg_primary_radius_8dp));
            tv.setTextColor(context.getColor(R.color.white));

            // The selected off row shows its label as plain text, and any other selected row shows
            // the number with a "min" line under it.
            if (position != 0) {
                // Shrink and dim the "min" suffix after the two-digit number
                String text = durations[position] + "\nmin";
                SpannableString ss = new SpannableString(text);
                // Index 2 is the newline after the two-character number. For "15\nmin" (length 6)
                // both spans cover characters 2 to 6, so the newline and "min" are drawn at 11sp
                // in translucent white.
                ss.setSpan(new AbsoluteSizeSpan(11, true), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ss);
            } else {
                tv.setText(durations[0]);
            }
        } else {
            TextView tv = timerHolder.durationText;
            // Unselected rows clear the background and reset the colour, so a recycled view does
            // not keep the highlight.
            tv.setBackground(null);
            tv.setTextColor(context.getColor(R.color.th_video_player_text_common_color_first));
            tv.setText(durations[position]);
        }

        // Minutes come from the item text, not from durations, and the first match wins in the
        // order 15, 30, 45, 60. "45 min" gives 45, while null or unmatched text stays -1, which
        // the click listener treats as off.
        int minutes = -1;
        if (item != null) {
            if (item.contains("15")) minutes = 15;
            else if (item.contains("30")) minutes = 30;
            else if (item.contains("45")) minutes = 45;
            else if (item.contains("60")) minutes = 60;
        }

        timerHolder.itemView.setOnClickListener(new SleepTimerClickListener(this, timerHolder, minutes));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.mediarouter.app.m_2.b(parent, R.layout.th_video_player_item_timer, parent, false);
        return new TimerViewHolder(view);
    }
}
