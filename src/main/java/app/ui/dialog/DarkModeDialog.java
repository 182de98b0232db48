/*
 * Shows the dark mode choices in a list, with the mode passed in the arguments marked as selected,
 * and gives the adapter a ResumeActionListener built with this dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ResumeActionListener;
import app.ui.base.BaseDialogFragment;
import app.ui2.DarkModeChoiceAdapter;

import social.media.downloader.video.picture.saver.R;

public class DarkModeDialog extends BaseDialogFragment {
    public RecyclerView optionList;
    public DarkModeChoiceAdapter adapter;
    /**
     * Used only when there are no arguments; arguments without a dark_mode key give 0, since
     * Bundle.getInt defaults to 0.
     */
    public int darkMode = 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_choose_dark_mode, container);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            darkMode = bundle.getInt("dark_mode");
        }
        optionList = view.findViewById(R.id.choose_rv);
        adapter = new DarkModeChoiceAdapter();
        // Set before setAdapter so the first bind already marks the current mode.
        adapter.selectedMode = darkMode;
        adapter.listener = new ResumeActionListener(this, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        optionList.setLayoutManager(layoutManager);
        optionList.setAdapter(adapter);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (adapter != null) {
            // Drops the listener, which was created with this dialog, so the adapter no longer
            // reaches a dismissed dialog through it.
            adapter.listener = null;
        }
    }
}
