/*
 * Feeds a ListView-style widget with key/value rows. Each entry in items is an android.util.Pair
 * whose first and second are shown in the tv_key and tv_value TextViews of list_item_detail_info.
 * getView reuses recycled row views through a DetailViewHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package app.ui2;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class DetailInfoAdapter extends BaseAdapter {
    public final int layoutRes;
    public final LayoutInflater inflater;
    /**
     * May be null; getCount then reports 0 rows and getItem returns null, so getView is never
     * asked for a position.
     */
    public final ArrayList items;

    /**
     * Caches the two TextViews of one inflated row so rebinding a recycled row skips findViewById.
     */
    public static final class DetailViewHolder {

        public TextView keyView;
        public TextView valueView;
    }

    public DetailInfoAdapter(Context context, ArrayList infoItems) {
        this.items = infoItems;
        this.layoutRes = R.layout.list_item_detail_info;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final java.lang.Object getItem(int i) {
        List list = this.items;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        DetailViewHolder detailViewHolder;
        // A recycled view always carries a holder, because the inflate branch below tags every
        // view it creates.
        if (view != null) {
            detailViewHolder = (DetailViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied against the list.
            view = this.inflater.inflate(this.layoutRes, null);
            detailViewHolder = new DetailViewHolder();
            detailViewHolder.keyView = (TextView) view.findViewById(R.id.tv_key);
            detailViewHolder.valueView = (TextView) view.findViewById(R.id.tv_value);
            view.setTag(detailViewHolder);
        }
        // Both pair members are cast to CharSequence, so each entry must hold text-like values in
        // first and second.
        Pair pair = (Pair) this.items.get(i);
        detailViewHolder.keyView.setText((CharSequence) pair.first);
        detailViewHolder.valueView.setText((CharSequence) pair.second);
        return view;
    }
}
