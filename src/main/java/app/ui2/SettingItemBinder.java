/*
 * Binds a settings list built from six row classes, each of which must be paired with a layout of
 * its item type for the views looked up in convert to exist. convert fills headers, switches and
 * text rows. It rewires each row's listeners on every bind, since holders are recycled between
 * rows.
 */
package app.ui2;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

import social.media.downloader.video.picture.saver.R;

/**
 * Binds every settings row type in one method, branching on getItemType(). Each item class returns
 * its own number from 0 to 5, and the branch casts to the class that owns that number, so two
 * classes must never share one.
 */
public final class SettingItemBinder extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * onAction is a default no-op, so implementers override only when a row needs an action.
     */
    public interface ActionCallback {
        default void onAction() {
        }
    }

    public interface CheckedChangeCallback {
        void onCheckedChanged(Boolean newState, SwitchCompat sw);
    }

    /**
     * A section header row; only its title is bound.
     */
    public static final class HeaderItem implements MultiItemEntity {
        @Override
        public final int getItemType() {
            return 0;
        }

        public final String title;

        public HeaderItem(String str) {
            this.title = str;
        }
    }

    /**
     * A row with a switch; checked sets the switch's initial state on each bind and listener
     * receives later changes.
     */
    public static final class SwitchItem implements MultiItemEntity {
        @Override
        public final int getItemType() {
            return 1;
        }

        public final boolean checked;
        public final String description;
        public final CheckedChangeCallback listener;
        public final String title;

        public SwitchItem(String str, boolean z, String str2, CheckedChangeCallback onCheckedChangeListener) {
            this.title = str;
            this.checked = z;
            this.listener = onCheckedChangeListener;
            this.description = str2;
        }
    }

    /**
     * Left and right texts are fixed at construction; arrowVisible, callback, description and
     * highlighted can be set afterward and are read on each bind.
     */
    public static final class TextItem implements MultiItemEntity {
        public boolean arrowVisible;
        public ActionCallback callback;
        public String description;
        public final String left;
        public final String right;
        public boolean highlighted = false;

        public TextItem(String leftText, String rightText) {
            this.left = leftText;
            this.right = rightText;
        }

        public TextItem(String left, String right, String description) {
            this.left = left;
            this.right = right;
            this.description = description;
        }

        @Override
        public final int getItemType() {
            return 2;
        }
    }

    /**
     * Carries no data; its row's text is cleared on bind.
     */
    public static final class EndTextItem implements MultiItemEntity {
        @Override
        public final int getItemType() {
            return 3;
        }
    }

    public static final class DividerItem implements MultiItemEntity {
        @Override
        public final int getItemType() {
            return 4;
        }
    }

    public static final class SpacerItem implements MultiItemEntity {
        @Override
        public final int getItemType() {
            return 5;
        }
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity obj) {
        MultiItemEntity listItem = obj;
        int viewType2 = listItem.getItemType();
        if (viewType2 != 0) {
            int i = 0;
            if (viewType2 != 1) {
                if (viewType2 == 2) {
                    // The whole ll_item_text area takes click and long-click, through
                    // DialogClickListener built with textItem and 0 and through
                    // HasTargetLongClickListener.
                    TextItem textItem = (TextItem) listItem;
                    String str = textItem.left;
                    String str2 = textItem.description;
                    baseViewHolder.setText(R.id.tv_left, str);
                    baseViewHolder.setText(R.id.tv_right, textItem.right);
                    baseViewHolder.getView(R.id.ll_item_text).setOnClickListener(new DialogClickListener(textItem, i));
                    baseViewHolder.getView(R.id.ll_item_text).setOnLongClickListener(new HasTargetLongClickListener(textItem));
                    baseViewHolder.getView(R.id.img_arrow_right).setVisibility(textItem.arrowVisible ? View.VISIBLE : View.GONE);
                    AppCompatTextView tvDesc = (AppCompatTextView) baseViewHolder.getView(R.id.tv_description_text);
                    // Hidden when empty because a recycled row may still show a previous item's
                    // description.
                    if (TextUtils.isEmpty(str2)) {
                        tvDesc.setVisibility(View.GONE);
                    } else {
                        tvDesc.setVisibility(View.VISIBLE);
                        tvDesc.setText(str2);
                    }

                    if (textItem.highlighted) {
                        // Flash the row background to draw attention to it.
                        View reveal = baseViewHolder.getView(R.id.ll_item_text);
                        // The view's solid color is both the start and the end of the animation,
                        // so the row returns to it after the flash.
                        int primaryColor = reveal.getSolidColor();

                        ObjectAnimator hint = ObjectAnimator.ofArgb(reveal, "backgroundColor",
                                primaryColor,
                                reveal.getContext().getResources().getColor(R.color.primary_color_transparency_12),
                                primaryColor);
                        // Repeat count 2 plays the flash three times, 500 ms each, after a 500 ms
                        // delay. It runs again on every bind while highlighted stays true.
                        hint.setRepeatCount(2);
                        hint.setDuration(500);
                        hint.setStartDelay(500);
                        hint.start();
                    }
                    return;
                } else if (viewType2 == 3) {
                    baseViewHolder.setText(R.id.tv_end_text, null);
                    // requireNonNull throws if the bound layout lacks tv_end_text.
                    Objects.requireNonNull(baseViewHolder.getViewOrNull(R.id.tv_end_text)).setOnLongClickListener(new NullCheckLongClickListener((EndTextItem) listItem));
                }
            } else {
                SwitchItem switchItem = (SwitchItem) listItem;
                baseViewHolder.setText(R.id.tv_item_name, switchItem.title);
                AppCompatTextView tvDesc = (AppCompatTextView) baseViewHolder.getView(R.id.tv_description_text);
                SwitchCompat switchCompat = (SwitchCompat) baseViewHolder.getView(R.id.sw_function_switch_item_button);
                // The old listener is removed before setChecked, so restoring a recycled switch's
                // state does not fire the callback of the item it showed before.
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(switchItem.checked);
                switchCompat.setOnCheckedChangeListener(new SwitchItemCheckedListener(switchItem, switchCompat));

                String description = switchItem.description;
                if (TextUtils.isEmpty(description)) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(description);
                }
            }
        } else {
            HeaderItem headerItem = (HeaderItem) listItem;
            baseViewHolder.setText(R.id.tv_function_header_item_name, headerItem.title);
            // Finds this header's index in the data list; any index other than 0, including -1
            // when the header is not found, takes the first branch.
            int position = this.data.isEmpty() ? -1 : this.data.indexOf(headerItem);
            if (position != 0) {
                View layout = baseViewHolder.getViewOrNull(R.id.fl_layout);
                Objects.requireNonNull(layout);
                // The original layout params are saved in the view's tag only once, so repeated
                // binds do not overwrite them with the replacement params.
                if (layout.getTag(R.id.fl_layout) == null) {
                    layout.setTag(R.id.fl_layout, layout.getLayoutParams());
                }
                ((FrameLayout) layout).setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            } else {
                View layout = baseViewHolder.getViewOrNull(R.id.fl_layout);
                Object saved = layout == null ? null : layout.getTag(R.id.fl_layout);
                // The first header restores the saved params; if none were saved, the view keeps
                // the params it has.
                if (saved != null) {
                    layout.setLayoutParams((ViewGroup.LayoutParams) saved);
                }
            }
        }
    }
}
