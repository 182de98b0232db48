/*
 * Dialog that lists sort options. newInstance stores the current sort type under
 * "args_album_sort_type". onViewCreated builds a SortOptionAdapter with that value as its selected
 * index and this dialog as its bottomSheet, and shows it in a vertical list. onStart changes the
 * window width and gravity; SortSelectListener is the callback type for receiving the chosen type.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.SortOptionAdapter;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class SortDialog extends AbstractItemHolder {

    public static SortDialog newInstance(int sortType) {
        SortDialog fragment = new SortDialog();
        Bundle args = new Bundle();
        args.putInt("args_album_sort_type", sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_sort, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the RecyclerView gets no adapter and the list stays empty.
        if (args == null) {
            return;
        }
        int sortType = args.getInt("args_album_sort_type");
        RecyclerView rvSort = view.findViewById(R.id.rv_sort);
        SortOptionAdapter adapter = new SortOptionAdapter();
        // The sort type is used directly as the adapter's selected index.
        adapter.selectedIndex = sortType;
        // This gives the adapter a reference back to this dialog.
        adapter.bottomSheet = this;
        rvSort.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvSort.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The attributes are read, changed and passed back to setAttributes so the window
            // applies the new width and gravity.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = -1;
            params.gravity = 80;
            dialog.getWindow().setAttributes(params);
            super.onStart();
        }
    }

    /**
     * Receives the chosen sort type as an int.
     */
    public interface SortSelectListener {
        void onSortSelected(int sortType);
    }
}
