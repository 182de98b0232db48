/*
 * Shows files chosen for casting, each row with a thumbnail or type icon, its name, a duration
 * when one is known, and a mask plus an animation on the row at selectedPosition. Rows are keyed
 * by stable ids taken from the file path, and FileDiffCallback compares an old and a new list by
 * path for identity and by file kind, modification time and length for content. Taps go to
 * CastImageClickListener with the row's holder. The adapter never changes files or
 * selectedPosition itself, so callers that change them must notify it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.cast2.CastImageClickListener;
import app.media.FileInfo;
import app.util2.FormatUtils;
import app.videoview.CastModeBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CastModeBinding callback;
    public List<FileInfo> files;
    /**
     * Starts at 0, so the first row shows the casting mark until a caller changes this.
     */
    public int selectedPosition = 0;

    public FileListAdapter(@NonNull CastModeBinding callback) {
        this.callback = callback;
        this.files = new ArrayList<>();
        // Stable ids have to be turned on before observers attach; getItemId supplies them.
        this.setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        List<FileInfo> files = this.files;
        // A null list counts as empty rather than failing.
        return files == null ? 0 : files.size();
    }

    @Override
    public final long getItemId(int position) {
        // Rows with the same path share an id, so RecyclerView treats them as one item across
        // updates.
        return this.files.get(position).path.hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        FileViewHolder holder = (FileViewHolder) vh;
        View castingView = holder.castingView;
        View maskView = holder.maskView;
        TextView durationView = holder.durationView;

        List<FileInfo> files = this.files;
        if (files != null && !files.isEmpty()) {
            // The row's item is looked up by its binding position, while the selection check below
            // uses the position passed in.
            FileInfo fileInfo = this.files.get(holder.getBindingAdapterPosition());
            ImageView iconView = holder.iconView;
            Context ctx = iconView.getContext();
            if (ctx != null) {
                // Lowercased so that extension checks also match names such as CLIP.MP4.
                String path = fileInfo.path.toLowerCase();
                int resId;
                // Videos get a frame thumbnail, other files a type icon
                if (path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".mkv") ||
                        path.endsWith(".mov") || path.endsWith(".flv") || path.endsWith(".wmv")) {
                    // Video files are handed to Glide by path so the picture is taken from the
                    // video, cropped to fill the icon.
                    Glide.with(ctx).load(fileInfo.path).centerCrop().into(iconView);
                } else {
                    // Audio extensions get the audio icon and every other extension the unknown
                    // icon; both go through Glide so a pending video load on a recycled view is
                    // replaced.
                    if (!path.endsWith(".mp3") && !path.endsWith(".wav") && !path.endsWith(".flac") &&
                            !path.endsWith(".aac") && !path.endsWith(".m4a")) {
                        resId = R.drawable.ic_vector_unknown;
                    } else {
                        resId = R.drawable.ic_vector_casting_list_audio;
                    }
                    Glide.with(ctx).load(resId).into(iconView);
                }
            }

            holder.nameView.setText(fileInfo.getName());
            // Only the selected row shows the mask and the casting animation; others hide both so
            // recycled views do not keep the mark.
            if (position == this.selectedPosition) {
                maskView.setVisibility(View.VISIBLE);
                castingView.setVisibility(View.VISIBLE);
            } else {
                maskView.setVisibility(View.GONE);
                castingView.setVisibility(View.GONE);
            }

            long c;
            // Duration is in milliseconds: 95000 becomes 95 seconds before formatting, and zero or
            // a negative value hides the label.
            if ((c = fileInfo.duration) > 0L) {
                durationView.setVisibility(durationView.VISIBLE);
                durationView.setText(FormatUtils.formatClock(c / 1000L));
            } else {
                durationView.setVisibility(View.GONE);
            }
            // The listener is given the holder rather than a position, so the tapped row is
            // resolved at tap time.
            holder.itemView.setOnClickListener(new CastImageClickListener(holder, 1));
        }

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored: any partial update does a full rebind.
        this.onBindViewHolder(vh, position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = m_2.b(parent, R.layout.list_item_cast_file, parent, false);
        return new FileViewHolder(view);
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final FileListAdapter adapter = FileListAdapter.this;
        public final TextView durationView;
        public final ImageView iconView;
        public final TextView nameView;
        public final LottieAnimationView castingView;
        public final View maskView;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.durationView = itemView.findViewById(R.id.tv_duration);
            this.castingView = itemView.findViewById(R.id.lav_casting);
            this.maskView = itemView.findViewById(R.id.v_mask);
        }
    }

    /**
     * Compares two file lists for DiffUtil: items are the same when paths are equal, and contents
     * are the same when both are files or both are not, and the timestamps match, with files also
     * needing equal lengths.
     */
    public static final class FileDiffCallback extends DiffUtil.Callback {
        public final List<FileInfo> newItems;
        public final List<FileInfo> oldItems;

        public FileDiffCallback(List<FileInfo> old, List<FileInfo> latest) {
            this.oldItems = old;
            this.newItems = latest;
        }

        @Override
        public final int getNewListSize() {
            List<FileInfo> items = this.newItems;
            // A null list counts as size 0 on either side.
            return items == null ? 0 : items.size();
        }

        @Override
        public final int getOldListSize() {
            List<FileInfo> items = this.oldItems;
            return items == null ? 0 : items.size();
        }

        @Override
        public final boolean areContentsTheSame(int oldPos, int newPos) {
            FileInfo oldItem = this.oldItems.get(oldPos);
            FileInfo newItem = this.newItems.get(newPos);
            // A file that became a folder, or the other way round, always counts as changed.
            if (oldItem.isFile() == newItem.isFile()) {
                long newSize;
                if (newItem.isFile()) {
                    if (oldItem.lastModified() != newItem.lastModified()) return false;
                    // Files on disk must also match in length
                    long oldSize = !oldItem.remote
                            && oldItem.file != null
                            && oldItem.file.isFile()
                            ? oldItem.file.length()
                            : 0L;
                    if (!newItem.remote
                            && newItem.file != null
                            && newItem.file.isFile()) {
                        newSize = newItem.file.length();
                    } else {
                        newSize = 0L;
                    }
                    // For example, two local files both modified at 1000 with lengths 200 and 250
                    // are reported as changed.
                    if (oldSize == newSize) {
                        return true;
                    }
                } else if (oldItem.lastModified() == newItem.lastModified()) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public final boolean areItemsTheSame(int oldPos, int newPos) {
            // Identity is the path string, matching the stable id used by getItemId.
            return this.oldItems.get(oldPos).path.equals(this.newItems.get(newPos).path);
        }
    }
}
