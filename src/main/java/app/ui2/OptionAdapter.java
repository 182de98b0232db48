/*
 * Binds rows of a multi-type quick adapter. OptionItem rows, type 0, show an icon and a label and
 * get a click listener on their container, while HeaderItem rows, type 1, receive no binding here.
 */
package app.ui2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import social.media.downloader.video.picture.saver.R;

public final class OptionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    @Override
    public final void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        MultiItemEntity entity = item;
        if (entity.getItemType() == 0) {
            OptionItem option = (OptionItem) entity;
            // The icon is applied as the view's background, not as its image source.
            holder.setBackgroundResource(R.id.iv_icon, option.iconRes);
            String text = option.text;
            // A null or empty label is shown as an empty string.
            holder.setText(R.id.tv_option, TextUtils.isEmpty(text) ? "" : text);
            holder.getView(R.id.container_ll).setOnClickListener(new com.vungle.ads.e_2(option, 1));
        }

    }

    public interface OptionClickListener {
        void onClick();
    }

    public static final class OptionItem implements MultiItemEntity {
        public final int iconRes;
        public final String text;
        /**
         * Assigned after construction, unlike the final icon and text.
         */
        public OptionClickListener listener;

        public OptionItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        @Override
        public final int getItemType() {
            return 0;
        }
    }

    public static final class HeaderItem implements MultiItemEntity {
        @Override
        public final int getItemType() {
            return 1;
        }
    }
}
