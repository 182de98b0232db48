/*
 * Spinner-style adapter for security questions. The collapsed view and the dropdown rows share
 * createItemView, so both show the question text and a check mark on the row at selectedPosition.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.data.SecurityHelper;

import social.media.downloader.video.picture.saver.R;

public final class SecurityQuestionAdapter extends ArrayAdapter<SecurityHelper> {
    /**
     * Index of the marked row. It defaults to 0, so the first question is marked until this is
     * changed, and a value outside the list marks no row.
     */
    public int selectedPosition;

    public SecurityQuestionAdapter(Context context, int resource, List list) {
        super(context, resource, list);
    }

    public final View createItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_custom_security_question, parent, false);
        }

        SecurityHelper item = this.getItem(position);
        // A null item returns the view untouched, so a recycled view keeps what it last showed.
        if (item != null) {
            ImageView confirmView = view.findViewById(R.id.listConfirm);
            ((TextView) view.findViewById(R.id.listText)).setText(item.question);
            int visibility;
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unmarked rows keep the check mark's
            // space and the text stays aligned.
            if (position == this.selectedPosition) {
                visibility = 0;
            } else {
                visibility = 4;
            }

            confirmView.setVisibility(visibility);
        }

        return view;
    }

    @Override
    public final View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return this.createItemView(position, convertView, parent);
    }

    @Override
    @NonNull
    public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return this.createItemView(position, convertView, parent);
    }
}
