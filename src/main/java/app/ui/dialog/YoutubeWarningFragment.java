/*
 * Dialog offering four sites in place of YouTube. Each site is a Layer that uses this fragment as
 * its click listener. A click opens the matching URL through MainActivity and then dismisses the
 * dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;

import app.ui.widget.AbstractItemHolder;

import com.drasavik.main.ui.activity.MainActivity;

import social.media.downloader.video.picture.saver.R;

public class YoutubeWarningFragment extends AbstractItemHolder implements View.OnClickListener {
    public Layer facebookLayer;
    public Layer instagramLayer;
    public Layer dailymotionLayer;
    public Layer vimeoLayer;

    @Override
    public final void onClick(View view) {
        // If the host is not MainActivity, nothing is opened, but the dialog still closes.
        if (this.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity)this.getActivity();
            // Views are matched by identity against the four stored layers; any other view only
            // dismisses.
            if (view == this.facebookLayer) {
                activity.openBrowserUrl("https://m.facebook.com/");
            } else if (view == this.instagramLayer) {
                activity.openBrowserUrl("https://www.instagram.com/");
            } else if (view == this.dailymotionLayer) {
                activity.openBrowserUrl("https://www.dailymotion.com/");
            } else if (view == this.vimeoLayer) {
                activity.openBrowserUrl("https://vimeo.com/watch/");
            }
        }

        // dismissAllowingStateLoss avoids the exception that dismiss throws after the host has
        // saved its state.
        this.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_youtube_warning, container);
        // The layer fields are set here and are null until this method runs, which onClick relies
        // on.
        this.facebookLayer = view.findViewById(R.id.layer_facebook);
        this.instagramLayer = view.findViewById(R.id.layer_instagram);
        this.dailymotionLayer = view.findViewById(R.id.layer_dailymotion);
        this.vimeoLayer = view.findViewById(R.id.layer_vimeo);
        this.facebookLayer.setOnClickListener(this);
        this.instagramLayer.setOnClickListener(this);
        this.dailymotionLayer.setOnClickListener(this);
        this.vimeoLayer.setOnClickListener(this);
        return view;
    }
}
