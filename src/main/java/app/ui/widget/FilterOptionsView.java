/*
 * Holds the state and child views of a filter bar: an image selection count, a select-all
 * checkbox, an expand arrow and panel, and a size spinner. Each setter stores its value in a field
 * and updates the matching child view. Listeners elsewhere read and write these public fields
 * directly and report changes through clickCallBack. The constructor does not assign the child
 * view fields, so they must be set before calling setIsShowExpanded, setShouldShowSpinner or
 * setAllCheckBoxStates, which use their views without a null check.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import listener.ExpandListener;

import social.media.downloader.video.picture.saver.R;

public final class FilterOptionsView extends RelativeLayout {
    /**
     * Mirrors the select-all checkbox, and setAllCheckBoxStates writes both together.
     */
    public boolean allCheckBoxesChecked;
    public ExpandListener clickCallBack;
    public SizeFilterPopupWindow dropdownPopup;
    public FrameLayout expandPanel;
    /**
     * Flipped by ToggleClickListener action 0, which also swaps the arrow icon and passes the new
     * state to the callback.
     */
    public boolean expanded;
    public BothSideSpinnerLayout spinner;
    public boolean shouldShowSpinner;
    public boolean isShowExpanded;
    public TextView countText;
    public ImageView arrowIcon;
    public SortPopupWindow filterPanel;
    public CheckBox selectCheckBox;
    public boolean isMixShow;
    public int maxCount;

    /**
     * Size filter code. 11 and 12 each pick their own label in setSizeFilter, and any other value
     * shows the all-dimensions label. SizeFilterListener also writes this field directly.
     */
    public int sizeFilter;

    /**
     * Written by SortTypeListener, which passes it on to the callback's setDisplayMode.
     */
    public int sortType;

    public LottieAnimationView loadingView;
    /** Set once the images have loaded, so a late loading call hides the animation. */
    public boolean loadingFinished;

    /**
     * Stores totalMax even when countText is missing. In mix mode the text is a bare "3/10" for 3
     * of 10 selected. Otherwise both numbers go into the localized image_selected_count format.
     */
    @SuppressLint("SetTextI18n")
    public final void updateCountText(int selectedCount, int totalMax) {
        maxCount = totalMax;
        TextView textView = countText;
        if (textView != null) {
            if (isMixShow) {
                countText.setText(selectedCount + "/" + totalMax);
                return;
            }
            Context context = getContext();

            textView.setText(context.getString(R.string.image_selected_count,selectedCount,totalMax));
        }
    }
    public boolean getIsMixShow() {
        return isMixShow;
    }

    public void setAllCheckBoxStates(boolean isChecked) {
        allCheckBoxesChecked = isChecked;
        selectCheckBox.setChecked(isChecked);
    }

    public void setClickCallBack(ExpandListener expandListener) {
        // A null listener is ignored, so this method cannot clear a callback that is already set.
        if (expandListener != null)
            clickCallBack = expandListener;

    }

    public void setIsMixShow(boolean isShow) {
        isMixShow = isShow;
    }

    public void setIsShowExpanded(boolean show) {
        isShowExpanded = show;
        expandPanel.setVisibility(isShowExpanded ? VISIBLE : GONE);
    }

    public void setShouldShowSpinner(boolean isShow) {
        shouldShowSpinner = isShow;
        if (isShow) {
            spinner.setVisibility(VISIBLE);
        } else {
            spinner.setVisibility(GONE);
        }
    }

    /**
     * Chooses the spinner's right-hand label from the code. 11 gives the over-1000px text, 12 the
     * over-500px text, and anything else (such as 10, sent by the all-sizes button) gives all
     * dimensions. The code is stored even when there is no spinner.
     */
    public void setSizeFilter(int type) {
        sizeFilter = type;
        BothSideSpinnerLayout spinner = this.spinner;
        if (spinner != null) {
            Context context = getContext();

            String text;
            if (type == 11) {
                text = context.getString(R.string.over_1000px);
            } else if (type != 12) {
                text = context.getString(R.string.all_dimensions);
            } else {
                text = context.getString(R.string.over_500px);
            }

            spinner.setRightText(text);
        }
    }

    public void setSortType(int type) {
        sortType = type;
    }

    public FilterOptionsView(Context context) {
        super(context);

    }
}
