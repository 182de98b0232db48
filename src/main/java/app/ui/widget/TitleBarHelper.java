/*
 * Drives a selection-mode title bar. The constructor finds the title and close button in the given
 * root, adds a select-all button to the right-side container, and hides the bar. show fades the
 * bar in. updateSelectedCount rewrites the title and swaps the right button between select-all and
 * deselect-all whenever the all-selected state changes. The selected field remembers that state,
 * so the button is rebuilt only when it changes.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.MultiActionClickListener;
import app.listener.MultiActionClickListener2;
import app.update.ClickHandler;
import app.util.DrawableHelper;

import social.media.downloader.video.picture.saver.R;

public final class TitleBarHelper {
    /**
     * True when the last count showed every item selected. It starts false to match the select-all
     * icon the constructor sets.
     */
    public boolean selected = false;
    public TitleBarListener listener;
    public final TitleViews views = new TitleViews();

    public TitleBarHelper(Context context, View root) {
        views.root = root;
        root.setBackground(DrawableHelper.getDrawable(R.color.transparent, context));

        views.titleText = root.findViewById(R.id.th_tv_title);
        // Long titles are cut with an ellipsis at the end. Fake bold draws the text bold without
        // needing a bold typeface.
        views.titleText.setEllipsize(TextUtils.TruncateAt.END);
        views.titleText.setTextColor(context.getColor(R.color.text_common_color_first));
        views.titleText.getPaint().setFakeBoldText(true);
        views.titleText.setVisibility(View.VISIBLE);

        views.closeButton = root.findViewById(R.id.th_btn_title_left_button);
        views.closeButton.setVisibility(View.VISIBLE);
        views.closeButton.setImageResource(R.drawable.ic_vector_head_close);
        views.closeButton.setOnClickListener(new ClickHandler(this,2));

        LinearLayout buttonWold = root.findViewById(R.id.ll_right_button_container);
        View buttonView = View.inflate(context, R.layout.th_title_button, null);
        views.selectButton = buttonView.findViewById(R.id.ib_right_button);
        buttonView.findViewById(R.id.iv_highlight_dot).setVisibility(View.GONE);
        updateSelectAllButton(context, views.selectButton, false);

        // The button layout is inflated without a parent, then added to the right-side container
        // at wrap-content width and height.
        buttonWold.addView(buttonView,new LinearLayout.LayoutParams(-2,-2));

        // The bar starts hidden, so show must be called to display it.
        views.root.setVisibility(View.GONE);
    }



    /**
     * Alpha is reset to 0 on every call, so showing an already visible bar restarts the 200 ms
     * fade. Passing a null listener drops any listener left on the view's animator.
     */
    public final void show() {
        TitleViews views = this.views;
        views.root.setVisibility(View.VISIBLE);
        View root = views.root;
        root.setAlpha(0.0f);
        root.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setListener(null);
    }


    /**
     * With flag false, the button shows the select icon, a "select all" long-press toast and
     * MultiActionClickListener action 2. With flag true, it shows the highlighted icon, "deselect
     * all" and MultiActionClickListener2 action 4. Each call replaces both listeners.
     */
    public final void updateSelectAllButton(Context context, ImageView imageView, boolean flag) {

        if (!flag) {
            imageView.setImageResource(R.drawable.ic_vector_select);
            String text = context.getString(R.string.select_all);

            imageView.setOnLongClickListener(new ToastLongClickListener(context, text));
            imageView.setOnClickListener(new MultiActionClickListener(this,2));

        } else {
            imageView.setImageResource(R.drawable.ic_vector_select_h);
            String text = context.getString(R.string.deselect_all);

            imageView.setOnLongClickListener(new ToastLongClickListener(context, text));
            imageView.setOnClickListener(new MultiActionClickListener2(this,4));
        }
    }

    /**
     * The all-selected state is selectedCount >= count. With count 10, a selectedCount of 9 keeps
     * select-all and 10 switches to deselect-all. A count of 0 counts as all selected even when
     * nothing is chosen. The title is rebuilt on every call, but the button only when the state
     * flips.
     */
    public final void updateSelectedCount(int count, Context context, int selectedCount) {
        CharSequence charIndex = com.applovin.impl.sdk.ad.o_2.b(selectedCount, "");
        String text = context.getString(R.string.selected_count,charIndex);

        TitleViews views = this.views;
        views.titleText.setText(text);

        boolean flag = selectedCount >= count;
        if (selected != flag) {
            selected = flag;
            updateSelectAllButton(context, views.selectButton, flag);
        }
    }

    public interface TitleBarListener {
        void onFirstAction();
        void onSecondAction();
        void onThirdAction();
    }

    /**
     * Holds the bar's views, filled in by the constructor. selectButton sits inside the inflated
     * button layout rather than directly under root.
     */
    public static final class TitleViews {
        public ImageView closeButton;
        public View root;
        public TextView titleText;
        public ImageView selectButton;
    }

}
