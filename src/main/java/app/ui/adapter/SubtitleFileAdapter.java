package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DownloadLocationListener;
import subtitles.SubtitleFileEntry;
import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

/**
 * Lists subtitle files and folders for browsing and marks the entry whose path equals selectedPath
 * with a check icon. The mark is kept on each entry's selected flag: setFiles rebuilds it for a
 * new list and setSelectedPath moves it with single-row updates. Taps go through
 * SubtitleFileClickListener to the host's sheet view, which decides what a click on a file or
 * folder does.
 */
public final class SubtitleFileAdapter extends RecyclerView.Adapter {
    public final DownloadLocationListener host;
    public final ArrayList<SubtitleFileEntry> files = new ArrayList<>();
    /**
     * Remembered across setFiles calls, so a new list is marked again without asking the caller.
     */
    public String selectedPath;

    public SubtitleFileAdapter(DownloadLocationListener host) {
        this.host = host;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setFiles(List<SubtitleFileEntry> files) {
        // The old entries are dropped first, so a null or empty list leaves the adapter empty.
        this.files.clear();
        if (!CollectionUtils.isEmpty(files)) {
            this.files.addAll(files);
            // With no remembered path the entries keep whatever selected flags they came with.
            if (this.selectedPath != null) {
                for (SubtitleFileEntry file : this.files) {
                    // Every entry is set true or false, so at most the entries matching the path
                    // stay marked.
                    file.selected = this.selectedPath.equals(file.path);
                }
            }
        }
        // A full refresh, since the list was replaced as a whole.
        this.notifyDataSetChanged();
    }

    public final void setSelectedPath(String path) {
        String oldPath = this.selectedPath;
        this.selectedPath = path;
        // Clear the mark on the previously selected entry
        if (oldPath != null && !oldPath.equals(path)) {
            for (SubtitleFileEntry fileEntry : this.files) {
                if (oldPath.equals(fileEntry.path)) {
                    fileEntry.selected = false;
                    int index = this.files.indexOf(fileEntry);
                    if (index >= 0) {
                        this.notifyItemChanged(index);
                    }
                    // Only the first entry with the old path is cleared.
                    break;
                }
            }
        }

        // The new mark is applied even when the path is unchanged, so a repeated call redraws that
        // row again.
        if (path != null) {
            for (SubtitleFileEntry fileEntry : this.files) {
                if (path.equals(fileEntry.path)) {
                    fileEntry.selected = true;
                    int index = this.files.indexOf(fileEntry);
                    if (index >= 0) {
                        this.notifyItemChanged(index);
                    }
                    // Only the first entry with a matching path is marked; duplicates stay as they
                    // were.
                    break;
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubtitleFileViewHolder vh = (SubtitleFileViewHolder) holder;
        SubtitleFileEntry file = this.files.get(position);
        TextView nameView = vh.nameView;
        ImageView iconView = vh.iconView;
        nameView.setText(file.name);
        boolean isDir = file.isDirectory;
        ImageView selectView = vh.selectView;
        // Folders never show the select icon, so only files can appear chosen.
        selectView.setVisibility(isDir ? View.GONE : View.VISIBLE);
        if (!isDir) {
            selectView.setImageResource(file.selected ? R.drawable.ic_vector_choose_h : R.drawable.ic_vector_choose);
        }

        if (file.isDirectory) {
            iconView.setImageResource(R.drawable.th_ic_vector_folder);
        } else {
            iconView.setImageResource(R.drawable.ic_vector_subtitle_file);
        }

        // Each bind makes a new listener holding the bound entry, so a tap acts on the entry
        // shown.
        vh.itemView.setOnClickListener(new SubtitleFileClickListener(this, file));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = m_2.b(parent, R.layout.th_list_item_subtitle_file, parent, false);
        return new SubtitleFileViewHolder(view);
    }

    public static final class SubtitleFileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView selectView;

        public SubtitleFileViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.nameView = itemView.findViewById(R.id.tv_file_name);
            this.selectView = itemView.findViewById(R.id.iv_select);
        }
    }
}
