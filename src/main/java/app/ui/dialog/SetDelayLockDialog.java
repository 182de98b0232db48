/*
 * Shows a tip about setting a delayed lock. Once the view is created, cancel is given to
 * OkClickListener and OK to ActionClickListener2, both with action code 1. The
 * "has_show_set_delay_lock_tip" preference is set to true right away, before either button is
 * pressed. It therefore records that the tip was displayed, not which choice was made.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.ActionClickListener2;
import app.controller.AppSettings;
import app.ui.listener.OkClickListener;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class SetDelayLockDialog extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_set_delay_lock, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new OkClickListener(this, 1));
        View okButton = view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new ActionClickListener2(this, 1));
        // requireContext throws when the fragment is detached; in onViewCreated the fragment is
        // attached.
        Context context = requireContext();
        AppSettings.prefs.putBoolean(context, "has_show_set_delay_lock_tip", true);
    }
}
