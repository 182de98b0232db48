/*
 * Fragment screen for editing a bookmark's name and URL. onCreateView inflates the layout.
 * onViewCreated styles the title bar with a save button, a back arrow and the bookmarks title,
 * wires the two clear icons, then fills both fields and bookmarkId from the arguments "name",
 * "url" and "bookmark_id". closeFragment removes the fragment through the parent fragment manager
 * and hides the soft keyboard. The save listener receives this fragment and the context, so it can
 * read the edit fields and bookmarkId set here.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.config.AppConfig;
import app.fragment.BaseFragment;
import app.module.Logger;
import app.ui.listener.BackClickListener;
import app.ui.listener.ClearNameClickListener;
import app.ui.listener.ClearUrlClickListener;
import social.media.downloader.video.picture.saver.R;

public class BookmarkEditFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;
    public TitleBar titleBar;
    public EditText nameEdit;
    public EditText urlEdit;
    /**
     * Holds 0 until onViewCreated reads "bookmark_id". Bundle.getLong returns 0 when the key is
     * missing, and the field stays 0 when there are no arguments at all.
     */
    public long bookmarkId;
    static {
        Logger.create(BookmarkEditFragment.class);
    }

    /**
     * The removal is committed before the keyboard is hidden. A null input manager or a null view
     * skips the hiding step.
     */
    public final void closeFragment() {
        FragmentManager fragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
        InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            View v = getView();
            if(v != null) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }

    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bookmark_edit, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = this.getContext();
        // With no context, the whole title bar setup is skipped, but the fields and clear icons
        // below are still wired.
        if(context != null) {
            this.titleBar = view.findViewById(R.id.title_bar);
            RelativeLayout modeView = this.titleBar.findViewById(R.id.mode_view);
            TextView titleText = modeView.findViewById(R.id.th_tv_title);
            titleText.setTypeface(AppConfig.TypefaceHolder.typeface);
            this.titleBar.setTitleBackgroundColor(context.getColor(R.color.transparent));
            TitleBar.ButtonItem saveButton = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_save_edit_bookmark),
                    new TitleBar.ButtonText(getString(R.string.save)), new BookmarkSaveListener(this, context));
            ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
            buttons.add(saveButton);
            TitleBar.Configure configure = this.titleBar.getConfigure();
            // reset clears any earlier configuration before the back button, save button and title
            // are set; the settings take effect with apply at the end.
            configure.reset();
            configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 1));
            // The configure object edits the title bar it was obtained from
            configure.setButtons(buttons);
            // These colour and elevation fields are written directly on the title bar before
            // configure.apply runs.
            this.titleBar.titleTextColor = context.getColor(R.color.text_common_color_first);
            this.titleBar.elevation = 0.0F;
            this.titleBar.iconColor = context.getColor(R.color.text_common_color_first);
            configure.setTitle(getString(R.string.bookmarks));
            configure.apply();
        }

        this.nameEdit = view.findViewById(R.id.et_name);
        this.urlEdit = view.findViewById(R.id.et_url);
        ImageView ivClearName = view.findViewById(R.id.img_clear_name);
        ImageView ivClearUrl = view.findViewById(R.id.img_clear_url);
        ivClearName.setOnClickListener(new ClearNameClickListener(this, 1));
        ivClearUrl.setOnClickListener(new ClearUrlClickListener(this, 1));
        Bundle args = this.getArguments();
        // Without arguments, both fields stay empty and bookmarkId keeps its default.
        if(args == null) {
            return;
        }

        // A missing "name" or "url" key gives null, which setText shows as empty text.
        String name = args.getString("name");
        String url = args.getString("url");
        this.bookmarkId = args.getLong("bookmark_id");
        this.nameEdit.setText(name);
        this.urlEdit.setText(url);
    }
}
