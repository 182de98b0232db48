/*
 * Dialog that reminds the user to log in for a named app. It reads "app_type_name" from the
 * arguments, logs it and passes it with an event name to a helper. It then wires the OK button
 * and, when a name exists, fills both text lines with it.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;
import tracking.AnalyticsTracker;
import app.listener.ActionClickListener2;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class LoginRemindFragment extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remind_login, container);
        String typeNameString = null;
        // Missing arguments or a missing key leave the name null. It is still logged as "null",
        // but both texts keep their layout defaults.
        if (this.getArguments() != null) {
            typeNameString = this.getArguments().getString("app_type_name");
        }
        AnalyticsTracker.getInstance();
        AnalyticsTracker.LOG.debug("startLogin. app = " + typeNameString);
        com.bykv.vk.openvk.preload.geckox.c.j_2.c("app", typeNameString, Analytics.getInstance(), "detect_url_from_app_login_start_v1");
        view.findViewById(R.id.btn_ok).setOnClickListener(new ActionClickListener2(this, 2));
        if (typeNameString != null) {
            TextView contentTextView = view.findViewById(R.id.tv_content);
            // The name is substituted into two format strings, one for the content line and one
            // for the message line.
            contentTextView.setText(this.getString(R.string.download_login_remind_context_one, typeNameString));

            TextView messageTextView = view.findViewById(R.id.tv_message);
            messageTextView.setText(this.getString(R.string.download_login_remind_context_two, typeNameString));
        }
        return view;
    }
}
