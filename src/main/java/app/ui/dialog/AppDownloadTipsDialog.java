/*
 * Shows a dialog that explains how to download from a site, choosing its title and picture from
 * the URL given to newInstance. The URL is kept in the fragment arguments under "key_url".
 * onCreateView reads it back and classifies it with q_2.d and then w_2.a. It also wires the OK
 * button to a DialogActionClickListener with action code 1.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.datastore.preferences.protobuf.w_2;

import app.click.DialogActionClickListener;
import app.ui.widget.AbstractItemHolder;
import com.apm.insight.runtime.q_2;

import social.media.downloader.video.picture.saver.R;

public class AppDownloadTipsDialog extends AbstractItemHolder {
    /**
     * Use this factory, not the constructor, because onCreateView reads the URL only from the
     * "key_url" argument stored here.
     */
    public static AppDownloadTipsDialog newInstance(String url) {
        AppDownloadTipsDialog fragment = new AppDownloadTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_app_download_tips, container);
        // Without arguments the inflated layout is returned with its default title and image, and
        // the OK button gets no listener.
        if (getArguments() == null) {
            return view;
        }

        String url = getArguments().getString("key_url", null);
        int site = q_2.d(url);
        AppCompatImageView imageView = view.findViewById(R.id.img_view);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        // Only indices 0 and 1 have a tip. Any other result dismisses the dialog at once, but the
        // OK listener below is still attached to the returned view.
        switch (w_2.a(site)) {
            case 0: // Facebook
                titleTextView.setText(getString(R.string.download_facebook_tips_step_title));
                imageView.setImageResource(R.drawable.pic_how_to_facebook);
                break;
            case 1: // Instagram
                titleTextView.setText(getString(R.string.download_instagram_tips_step_title));
                imageView.setImageResource(R.drawable.pic_how_to_ins);
                break;
            default:
                dismiss();
                break;
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(
                new DialogActionClickListener(this, 1)
        );
        return view;
    }
}
