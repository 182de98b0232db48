/*
 * Presents a picker that either lists existing albums or switches to a form for naming a new one,
 * and posts the choice to the parent fragment manager as a fragment result. The album list travels
 * through the shared Cache under a fixed key rather than inside the arguments bundle.
 * onViewCreated reads it back together with the locked flag, the selected id and the default name.
 * The click and editor listeners built there keep a reference to this dialog and call its public
 * fields and methods, such as showNameInput and returnResult, so the views must be found before
 * any input can arrive. With no albums, the name form opens straight away.
 */
package app.ui.dialog;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.hb_2;
import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import app.module.AppExecutors;
import app.ui.widget.AbstractItemHolder;
import app.ui2.DialogClickListener;
import app.ui2.SelectAlbumAdapter;
import app.util2.Cache;
import app.util2.DensityUtil;
import social.media.downloader.video.picture.saver.R;

public class AlbumSelectDialog extends AbstractItemHolder {

    public RelativeLayout selectAlbumLayout;
    public RelativeLayout createAlbumLayout;
    public RecyclerView albumList;
    public TextView createButton;
    public EditText nameInput;

    public ArrayList<AlbumWithCoverTask> albums;
    public boolean isLocked;
    public long selectedAlbumId;
    public String defaultAlbumName;
    public SelectAlbumAdapter adapter;
    public boolean hasDefaultMatch;

    /**
     * Greys out the Create button text while the trimmed name is empty and restores the primary
     * colour otherwise. For example, input of only spaces trims to "" and shows the disabled
     * colour. Only the colour is changed here.
     */
    public final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (String.valueOf(s).trim().equals("")) {
                createButton.setTextColor(requireContext().getColor(R.color.primary_color_button_disabled));
            } else {
                createButton.setTextColor(requireContext().getColor(R.color.primary_color));
            }
        }
    };

    /**
     * Returns DensityUtil.dpToPx applied to 56 dp.
     */
    public final int getTopOffset() {
        return DensityUtil.dpToPx(56.0F);
    }

    /**
     * Builds the dialog with default arguments: no default name, selected id 0 and unlocked. The
     * list goes into Cache under the same key that onViewCreated reads, so the two strings must
     * stay identical.
     */
    public static AlbumSelectDialog newInstance(@Nullable ArrayList<AlbumWithCoverTask> albums) {
        AlbumSelectDialog dialog = new AlbumSelectDialog();

        Bundle args = new Bundle();
        Cache.getInstance().put(albums, "SelectAlbumDialogFragment://data");
        args.putString("default_album_name_to_create", null);
        args.putLong("args_selected_album_with_cover_task", 0L);
        args.putBoolean("is_locked", false);
        dialog.setArguments(args);

        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_add_into_folder, container);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Resize the window so the name input stays above the soft keyboard
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast of whatever Cache holds under that key. A null result is treated
            // below the same as an empty list.
            this.albums = (ArrayList<AlbumWithCoverTask>) Cache.getInstance().get("SelectAlbumDialogFragment://data");
            this.isLocked = args.getBoolean("is_locked");

            this.selectedAlbumId = args.getLong(
                    "args_selected_album_with_cover_task");
            this.defaultAlbumName = args.getString("default_album_name_to_create");
            new AlbumWithCoverTask();
            Album album = new Album();
            album.id = (-1L);
            album.name = (getString(R.string.favorites));
            this.selectAlbumLayout = requireView().findViewById(R.id.rl_select_album);

            // Becomes true only when some listed album's name equals the default name. With a null
            // default name, equals(null) is false for every album, so it stays false.
            this.hasDefaultMatch = false;
            if (this.albums != null) {
                for (AlbumWithCoverTask album1 : this.albums) {
                    if (album1.album.name.equals(this.defaultAlbumName)) {
                        this.hasDefaultMatch = true;
                        break;
                    }
                }
            }
            this.albumList = requireView().findViewById(R.id.rv_album);
            this.albumList.setLayoutManager(new LinearLayoutManager(requireContext()));

            if (this.albums == null || this.albums.size() == 0) {
                this.albumList.setVisibility(View.GONE);
            } else {
                this.albumList.setVisibility(View.VISIBLE);

                // True only when a default name was given and no listed album has it. For example,
                // default "Trip" against albums "Home" and "Work" gives true. With no default name
                // it stays false.
                boolean needNewAlbum = false;
                if (this.defaultAlbumName != null) {
                    needNewAlbum = !this.hasDefaultMatch;
                }
                this.adapter = new SelectAlbumAdapter(getContext(), this.albums,
                        this.selectedAlbumId, this.defaultAlbumName, needNewAlbum);
                // The header listener wraps this dialog in a FragmentHolder. Its owner field is
                // how AlbumNameCallback gets back to this picker.
                this.adapter.headerListener = new FragmentHolder(this);
                this.albumList.setAdapter(this.adapter);

                hb_2 scrollAction = new hb_2(this, 2);
                AppExecutors.BACKGROUND.execute(scrollAction);
            }

            View rootView = requireView();
            this.createAlbumLayout = rootView.findViewById(R.id.rl_create_album);
            ImageView addAlbumButton = rootView.findViewById(R.id.img_add_album);
            addAlbumButton.setOnClickListener(new MultiActionClickListener2(this, 0));

            ImageView backButton = rootView.findViewById(R.id.img_back);
            backButton.setOnClickListener(new DialogClickListener(this, 1));

            this.createButton = rootView.findViewById(R.id.tv_create);
            this.createButton.setOnClickListener(new com.bytedance.sdk.openadsdk.common.b_2(this, 3));

            this.nameInput = rootView.findViewById(R.id.et_album_name);
            // afterTextChanged fires only on edits, so the Create button keeps its layout colour
            // until the first change.
            this.nameInput.addTextChangedListener(this.nameWatcher);
            // Done or Enter on the name field is handled by SearchEditorActionListener2, which
            // also hides the keyboard.
            this.nameInput.setOnEditorActionListener(new SearchEditorActionListener2(this));

            // This must come after createAlbumLayout and nameInput are looked up above, since
            // showNameInput uses both.
            if (this.albums == null || this.albums.size() == 0) {
                showNameInput();
            }
        }
    }

    /**
     * Posts the id and name under "select_album_dialog_fragment". Only a listener for that key on
     * the parent fragment manager receives it. The dialog stays open, so callers dismiss it
     * themselves.
     */
    public final void returnResult(long albumId, @NonNull String albumName) {
        Bundle result = new Bundle();
        result.putLong("args_selected_album_id", albumId);
        result.putString("args_selected_album_name", albumName);
        getParentFragmentManager().setFragmentResult("select_album_dialog_fragment", result);
    }

    /**
     * Swaps the album list for the name form, focuses the field and asks for the soft keyboard as
     * an implicit request. It depends on selectAlbumLayout, createAlbumLayout and nameInput having
     * been set in onViewCreated.
     */
    public final void showNameInput() {
        this.selectAlbumLayout.setVisibility(View.GONE);
        this.createAlbumLayout.setVisibility(View.VISIBLE);
        this.nameInput.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
