/*
 * A dialog asking whether to enable notifications. Its button gets a PreviewDialogClickListener,
 * and whenever it is dismissed it reports the turnOn flag to the parent fragment manager under
 * "request_key".
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.PreviewDialogClickListener;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

/**
 * 用于展示是否需要启用消息通知权限
 */
public class NotificationPermissionDialogFragment extends AbstractItemHolder {



    /**
     * Read only in onDismiss(); it is false unless something sets it before the dialog closes, so
     * a plain dismissal reports false.
     */
    public boolean turnOn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with the container as root; the view is returned here so the
        // button can be wired before it is shown.
        final View view = inflater.inflate(R.layout.dialog_fragment_request_notification, container);
        View btnView = view.findViewById(R.id.btn_view);
        btnView.setOnClickListener(new PreviewDialogClickListener(this, 3));
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle result = new Bundle();
        result.putBoolean("turn_on", turnOn);
        // Sent on every dismissal, so the listener gets exactly one answer however the dialog was
        // closed.
        getParentFragmentManager().setFragmentResult("request_key", result);
    }

}
