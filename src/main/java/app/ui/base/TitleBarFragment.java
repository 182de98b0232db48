/*
 * Base fragment that restyles the optional title bar with id title_bar once the view exists. It
 * sets the title typeface, gives the title a 6 dp start margin and the right-button container a 6
 * dp end margin at the parent's end, makes the background transparent, zeroes elevation, and lays
 * the bar out again. Subclasses customize the bar by overriding onTitleBarReady, which is called
 * last.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import social.media.downloader.video.picture.saver.R;
import com.welvelix.common.ui.view.TitleBar;

import app.mvp.Presenter;

import app.mvp.BasePresenterFragment;

import app.util2.DensityUtil;

import app.config.AppConfig;

public abstract class TitleBarFragment<P extends Presenter> extends BasePresenterFragment<P> {

    public TitleBar titleBar;

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        titleBar = rootView.findViewById(R.id.title_bar);
        // Layouts without title_bar skip all styling, and onTitleBarReady is never called for
        // them.
        if(titleBar!=null) {
            // adjust title and right-button margins
            RelativeLayout modeView  = (RelativeLayout) titleBar.findViewById(social.media.downloader.video.picture.saver.R.id.mode_view);
            TextView       titleTv   = (TextView)       modeView.findViewById(social.media.downloader.video.picture.saver.R.id.th_tv_title);
            titleTv.setTypeface(AppConfig.TypefaceHolder.typeface);
            LinearLayout   right     = (LinearLayout) modeView.findViewById(social.media.downloader.video.picture.saver.R.id.ll_right_button_container);
            // These new params replace the title's existing ones, so margins set in XML are lost;
            // the height fills the bar.
            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleLP.setMarginStart(DensityUtil.dpToPx(6.0f));
            titleTv.setLayoutParams(titleLP);
            RelativeLayout.LayoutParams rightLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rightLP.setMarginEnd(DensityUtil.dpToPx(6.0f));
            // ALIGN_PARENT_END pins the right-button container to the trailing edge, which is the
            // left side in right-to-left layouts.
            rightLP.addRule(RelativeLayout.ALIGN_PARENT_END);
            right.setLayoutParams(rightLP);
            titleBar.setTitleBackgroundColor(requireContext()
                    .getColor(social.media.downloader.video.picture.saver.R.color.transparent));
            titleBar.getConfigure();
            // apply the configuration with C set to zero
            titleBar.elevation = 0.0f;
            titleBar.updateLayoutForMode();
            onTitleBarReady(titleBar);
        }
    }

    /**
     * The default does nothing; it receives the bar only after all the styling above has been
     * applied.
     */
    public void onTitleBarReady(@NonNull TitleBar titleBar){}
}
