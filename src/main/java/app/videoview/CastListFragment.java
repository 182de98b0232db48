package app.videoview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.Presenter;
import app.ui.adapter.FileListAdapter;
import app.video.RepeatClickListener;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.TitleBarClickListener;

import app.media.FileInfo;
import castmodel.PlayMode;

import app.mvp.BasePresenterFragment;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public class CastListFragment extends BasePresenterFragment<Presenter> {
    public static final int DEFAULT_MODE = 0;

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;

    /**
     * Implemented by the host activity: getFileList and getCurrentIndex seed the list,
     * getInitialCastMode sets the first icon, getCastMode is read when the mode button is tapped,
     * and onFileSelected receives picks.
     */
    public interface CastListHost {
        void onFileSelected(FileInfo file, int index);
        List<FileInfo> getFileList();
        int getCurrentIndex();
        PlayMode getCastMode();
        PlayMode getInitialCastMode();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // 使用OnBackPressedDispatcher
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeFragment();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cast_list, container, false);
        
        return view;
    }

    /**
     * commit schedules the removal instead of running it at once, and the removal then leads to
     * onDestroyView and its result.
     */
    public final void closeFragment() {
        getParentFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    @Override
    public void onDestroyView() {
        // Send back a result to indicate that the list of cast files has been closed
        getParentFragmentManager().setFragmentResult("castFileList://request", new Bundle());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        // The title bar is only set up when a host exists; otherwise the checks below close the
        // fragment.
        if (activity != null && activity instanceof CastListHost) {
            CastListHost host = (CastListHost) activity;
            PlayMode mode = host.getInitialCastMode();
            
            TitleBar.ButtonItem item = new TitleBar.ButtonItem();
            
            int icon;
            // The mapping follows the PlayMode declaration order: ordinal 1 is shuffle, 2 is
            // single, and 0 or any other value shows the list icon.
            switch (mode.ordinal()) {
                case 1:
                    icon = R.drawable.ic_vector_cast_mode_shuffle;
                    break;
                case 2:
                    icon = R.drawable.ic_vector_cast_mode_single;
                    break;
                case 0:
                default:
                    icon = R.drawable.ic_vector_cast_mode_list;
                    break;
            }

            TitleBar.ButtonIcon buttonIcon = new TitleBar.ButtonIcon(icon);
            item.icon = buttonIcon;
            item.action = new TitleBarClickListener(this);

            titleBar = view.findViewById(R.id.v_title_bar);
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitle(getString(R.string.queue));
            titleBar.viewButtons.add(item);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            configure.setTitleTypeface(typeface);
            // -1 as an ARGB int is 0xFFFFFFFF, opaque white, for both the title text and the
            // icons.
            titleBar.titleTextColor = -1;

            titleBar.iconColor = -1;
            titleBar.titleBackgroundColor = view.getContext().getColor(R.color.cast_video_background);
            configure.setLeftButton(R.drawable.th_ic_vector_close, new RepeatClickListener(this, 1));
            configure.apply();
        }
        // The host is checked again so a missing host closes the fragment before the list is
        // touched.
        FragmentActivity activity1 = getActivity();
        if (activity1 == null) {
            closeFragment();
            return;
        }
        if (!(activity1 instanceof CastListHost)) {
            closeFragment();
            return;
        }

        CastListHost host = (CastListHost) activity1;
        List<FileInfo> files = host.getFileList();
        int currentIndex = host.getCurrentIndex();

        recyclerView = view.findViewById(R.id.rv_file_list);
        adapter = new FileListAdapter(new CastModeBinding(this, host));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        // The selected row is set before the data arrives, so the first bind already highlights
        // the current file.
        adapter.selectedPosition = currentIndex;
        // Below 200 files the diff against the adapter's current list is computed on the main
        // thread, before clearing, because the diff reads the old contents.
        if (files.size() < 200) {
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new FileListAdapter.FileDiffCallback(adapter.files, files));
            adapter.files.clear();
            adapter.files.addAll(files);
            diff.dispatchUpdatesTo(adapter);
        } else {
            // With 200 or more files the diff is skipped; the adapter then holds the host's list
            // object itself and redraws fully.
            adapter.files = files;
            adapter.notifyDataSetChanged();
        }
    }

    // Update and display cast mode icon
    public final void updateCastModeIcon(PlayMode mode) {
        // Unlike onViewCreated, an unknown ordinal here returns without touching the title bar.
        int icon;
        switch (mode.ordinal()) {
            case 1:
                icon = R.drawable.ic_vector_cast_mode_shuffle;
                break;
            case 2:
                icon = R.drawable.ic_vector_cast_mode_single;
                break;
            case 0:
                icon = R.drawable.ic_vector_cast_mode_list;
                break;
            default:
                return;
        }
        
        // Refresh menu items to update the icon
        TitleBar.ButtonItem item = new TitleBar.ButtonItem();
        TitleBar.ButtonIcon icon1 = new TitleBar.ButtonIcon(icon);
        item.icon = icon1;
        item.action = new CastModeMenuListener(this);
        ArrayList<TitleBar.ButtonItem> menuItems = new ArrayList<>();
        menuItems.add(item);
        titleBar.viewButtons = menuItems;
        titleBar.updateButtons();
    }
}
