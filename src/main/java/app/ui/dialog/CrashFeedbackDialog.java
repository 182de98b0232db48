/*
 * Dialog fragment that inflates its feedback layout and wires the send button to a listener built
 * from this fragment and the value 3.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.widget.AbstractItemHolder;

import com.applovin.impl.uc;

import social.media.downloader.video.picture.saver.R;

public class CrashFeedbackDialog extends AbstractItemHolder {
    @Override // app.ui.widget.AbstractItemHolder, androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root_view, @Nullable Bundle savedInstanceState) {
        // With a non-null root_view, the layout is attached to it and root_view is returned; with
        // a null root_view, the inflated view itself is returned.
        return inflater.inflate(R.layout.fragment_dialog_crash_feedback, root_view);
    }

    @Override // app.ui.widget.AbstractItemHolder, androidx.fragment.app.Fragment
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View.OnClickListener listener;
        super.onViewCreated(view, savedInstanceState);
        Button btn_send_now = (Button) view.findViewById(R.id.btn_send_now);
        // The listener class decides what the click does for type 3; this fragment only supplies
        // itself as the target.
        listener = new uc(this, 3);
        btn_send_now.setOnClickListener(listener);
    }
}
