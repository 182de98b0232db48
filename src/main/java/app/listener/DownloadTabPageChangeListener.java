/*
 * Reacts to page changes of the app tips pager: it reads the app type for the selected page, shows
 * the matching icon in the activity header or hides the header, and stores the type on the
 * activity.
 */
package app.listener;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import social.media.downloader.video.picture.saver.R;

public final class DownloadTabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DownloadFromAppTipsActivity activity;

    public DownloadTabPageChangeListener(DownloadFromAppTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // position indexes the static appTypes array, so the pager may not have more pages than
        // the array has entries.
        int appType = DownloadFromAppTipsActivity.appTypes[position];
        DownloadFromAppTipsActivity activity = this.activity;
        // A type of 0 leaves the header as it was, but the type is still stored below.
        if (appType != 0) {
            int iconId = 0;
            switch (androidx.datastore.preferences.protobuf.w_2.a(appType)) {
                case 0:
                    iconId = R.drawable.pic_icon_facebook;
                    break;
                case 1:
                    iconId = R.drawable.pic_icon_instagram;
                    break;
                case 2:
                    iconId = R.drawable.pic_icon_twitter;
                    break;
                case 3:
                    iconId = R.drawable.pic_icon_threads;
                    break;
                case 4:
                    iconId = R.drawable.pic_icon_tiktok;
                    break;
                case 5:
                    iconId = R.drawable.ic_icon_whatsapp_nav;
                    break;
                case 6:
                    iconId = R.drawable.ic_icon_telegram_nav;
                    break;
            }
            // Results of the call outside 0 to 6 leave iconId at 0 and hide the icon layout; a
            // result of 4, for example, shows the fifth drawable.
            if (iconId != 0) {
                activity.appIconLayout.setVisibility(View.VISIBLE);
                activity.appIconView.setImageResource(iconId);
            } else {
                activity.appIconLayout.setVisibility(View.GONE);
            }
        }
        activity.appType = appType;
    }
}
