/*
 * Dialog fragment that shows an optional title and message from its arguments, with an OK button.
 * Whenever it is dismissed, it posts a fragment result under "request_key" with "ok" set to true
 * to its parent fragment manager, so listeners registered there learn that it closed.
 */
package app.browser;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.base.BaseDialogFragment;
import app.ui.listener.OkClickListener;
import social.media.downloader.video.picture.saver.R;

public class TipsDialogFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_tips, container);
        String title = null;
        String message = null;
        // Missing arguments leave both texts null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("message");
        }
        AppCompatTextView mTitleTw = view.findViewById(R.id.title_tv);
        AppCompatTextView mSubtitleTw = view.findViewById(R.id.subtitle_tv);
        AppCompatButton ok_btn = view.findViewById(R.id.ok_btn);

        // An empty or missing title or message hides its view instead of showing blank text, so a
        // dialog with neither shows only the button.
        if (!TextUtils.isEmpty(title)) {
            mTitleTw.setText(title);
        } else {
            mTitleTw.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            mSubtitleTw.setText(message);
        } else {
            mSubtitleTw.setVisibility(View.GONE);
        }
        // OkClickListener receives this fragment and the code 1.
        ok_btn.setOnClickListener(new OkClickListener(this, 1));

        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle resultBundle = new Bundle();
        // "ok" is true on every dismissal, including a back press or an outside tap, so the result
        // does not say how the dialog was closed.
        resultBundle.putBoolean("ok", true);
        getParentFragmentManager()
                .setFragmentResult("request_key", resultBundle);
    }
}
