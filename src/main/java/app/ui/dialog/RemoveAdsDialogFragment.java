package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.widget.AbstractItemHolder;
import app.ui2.TypedClickListener2;

import social.media.downloader.video.picture.saver.R;

public class RemoveAdsDialogFragment extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_remove_ads, container);
        view.findViewById(R.id.btn_upgrade).setOnClickListener(new TypedClickListener2(this, 2));
        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

        super.onDismiss(dialog);
    }
}
