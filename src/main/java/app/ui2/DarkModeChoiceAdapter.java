/*
 * Lists the dark-mode choices in the dark-mode dialog: one row per entry of modes, each labelled
 * by its mode number and checked when it equals selectedMode. Each row gets a ChoiceClickListener
 * built with this adapter's listener, which writes the picked mode back into selectedMode,
 * refreshes the list and closes the dialog.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ResumeActionListener;
import app.module.AppContext;

import social.media.downloader.video.picture.saver.R;

public final class DarkModeChoiceAdapter extends RecyclerView.Adapter {
    /**
     * Row order fixes the mode that ChoiceClickListener derives from a row position, so the two
     * must change together.
     */
    public final int[] modes = {1, 2, 3};
    public int selectedMode;
    /**
     * Read when each holder is created, so it must be set before rows are first laid out; a later
     * change reaches only new holders.
     */
    public ResumeActionListener listener;

    public interface ChoiceListener {}

    public static final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView checkIcon;
        public View divider;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.mediarouter.app.m_2.b(parent, R.layout.item_choose, parent, false);
        ResumeActionListener listener = this.listener;
        ChoiceViewHolder viewHolder = new ChoiceViewHolder(view);
        viewHolder.nameView = view.findViewById(R.id.tv_name);
        viewHolder.checkIcon = view.findViewById(R.id.img_checked);
        viewHolder.divider = view.findViewById(R.id.division_view);
        view.setOnClickListener(new ChoiceClickListener(0, viewHolder, listener));
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return modes.length;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChoiceViewHolder viewHolder = (ChoiceViewHolder) holder;
        int[] modeNumbers = this.modes;
        int mode = modeNumbers[position];
        String label;
        // Mode 1 shows the toggle-off text, 2 the toggle-on text and 3 follow-system; any other
        // value gets an empty label.
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    label = AppContext.application.getString(R.string.follow_system);
                } else {
                    label = "";
                }
            } else {
                label = AppContext.application.getString(R.string.th_thinklist_item_toggle_on);
            }
        } else {
            label = AppContext.application.getString(R.string.th_thinklist_item_toggle_off);
        }
        TextView nameView = viewHolder.nameView;
        ImageView checkIcon = viewHolder.checkIcon;
        nameView.setText(label);
        if (mode == selectedMode) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
        // With three modes only position 2 hides its divider.
        if (position == modeNumbers.length - 1) {
            viewHolder.divider.setVisibility(View.GONE);
            return;
        }
        viewHolder.divider.setVisibility(View.VISIBLE);
    }
}
