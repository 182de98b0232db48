/*
 * Handles the "download in browser" button of ErrorMessageDialogFragment. It opens the stored URL
 * in the host MainActivity's browser, or shows a toast when the URL is empty.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;

import social.media.downloader.video.picture.saver.R;

public final class DownloadUrlClickListener implements View.OnClickListener {

    public final ErrorMessageDialogFragment fragment;
    public final String url;

    public DownloadUrlClickListener(ErrorMessageDialogFragment fragment, String url) {

        this.fragment = fragment;
        this.url = url;
    }


    @Override
    public final void onClick(View view) {
        ErrorMessageDialogFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // With any host other than MainActivity, nothing happens and the dialog stays open.
        if (activity instanceof MainActivity) {
            String url = this.url;
            if (!TextUtils.isEmpty(url)) {
                ((MainActivity) activity).openBrowserUrl(url);
            } else {
                Toast.makeText(fragment.getContext(), R.string.edit_text_not_null, Toast.LENGTH_SHORT).show();
            }

            // Dismissal happens whether the URL was opened or the empty-URL toast was shown.
            fragment.dismiss();
        }
    }
}
