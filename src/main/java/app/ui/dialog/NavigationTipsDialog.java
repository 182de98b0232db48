/*
 * Two-step download tutorial shown as swipeable pages. The ViewPager2 page-change callback copies
 * the selected position into step and calls updateStep. updateStep sets the step text and the dot
 * index and chooses whether the Next button or the I-know layout shows. onViewCreated binds the
 * views, wires the buttons and calls updateStep once, so the first screen matches step before any
 * page change.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.dialog.ActionClickListener;
import app.browser.SwitchClickListener;
import app.listener.DialogClickListener;
import app.ui.widget.AbstractItemHolder;

import com.drasavik.main.ui.view.NavigationDotView;

import social.media.downloader.video.picture.saver.R;

public class NavigationTipsDialog extends AbstractItemHolder {

    public TextView stepText;
    public NavigationDotView dotView;
    public Button nextButton;
    public RelativeLayout knowLayout;
    public ViewPager2 pager;

    /**
     * Index of the shown page; 0 is the first step, and any other value is treated as the second.
     */
    public int step;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_navigation_download_tips, container);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepText = view.findViewById(R.id.tv_step);
        dotView = view.findViewById(R.id.view_navigation_view);
        dotView.setCurrentIndex(0);
        pager = view.findViewById(R.id.view_pager);
        NavigationPagerAdapter adapter = new NavigationPagerAdapter();
        pager.setAdapter(adapter);
        // pageChangeListener is a field initialised when the dialog is constructed, so it is
        // already non-null here even though it is declared further down.
        pager.registerOnPageChangeCallback(pageChangeListener);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new DialogClickListener(this, 3));
        knowLayout = view.findViewById(R.id.rl_i_know);
        RelativeLayout backLayout = view.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new SwitchClickListener(this, 1));
        Button iKnowButton = view.findViewById(R.id.btn_i_know);
        iKnowButton.setOnClickListener(new ActionClickListener(this, 4));
        // Syncs the views with step; on a first show step is 0, so this shows the Next button and
        // hides the I-know layout.
        updateStep();
    }

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            step = position;
            updateStep();
        }
    };

    /**
     * Reads views bound in onViewCreated, so it must not run before them. For example, selecting
     * page 1 shows the step 2 text, hides Next, shows the I-know layout and moves the dots to
     * index 1.
     */
    public final void updateStep() {
        if (step == 0) {
            stepText.setText(getString(R.string.navigation_step_1));
            nextButton.setVisibility(View.VISIBLE);
            knowLayout.setVisibility(View.GONE);
            dotView.setCurrentIndex(0);
        } else {
            stepText.setText(getString(R.string.navigation_step_2));
            nextButton.setVisibility(View.GONE);
            knowLayout.setVisibility(View.VISIBLE);
            dotView.setCurrentIndex(1);
        }
    }

    /**
     * Supplies one image page per step. onCreateViewHolder only makes PageViewHolder, which is why
     * onBindViewHolder can cast without a check.
     */
    public static final class NavigationPagerAdapter extends RecyclerView.Adapter {

        public static final class PageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public PageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img_navigation);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two, matching the two states updateStep handles.
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PageViewHolder viewHolder = (PageViewHolder) holder;
            if (position == 0) {
                viewHolder.imageView.setImageResource(R.drawable.ic_navigation_download_step_1);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.ic_navigation_download_step_2);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageViewHolder(
                    androidx.mediarouter.app.m_2.b(parent,
                            R.layout.view_navigation_download_pic, parent, false));
        }
    }
}
