/*
 * Lets the user choose one of four display modes with separate radio buttons. onCreateView binds
 * the buttons, gives each one a listener and pre-checks the button for the mode passed to
 * newInstance. selectDisplayMode leaves only the clicked button checked and maps it to a mode id
 * from 1 to 4. It reports that id to a parent fragment that implements SortAndDisplayListener,
 * then dismisses.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.w_2;

import app.listener.FileDetailShowListener;
import app.module.Logger;
import callback.SortAndDisplayListener;
import app.ui.widget.AbstractItemHolder;
import mode.IconResolver;

import social.media.downloader.video.picture.saver.R;

public class DisplayModeDialog extends AbstractItemHolder {
    public static final Logger logger = Logger.forClass(DisplayModeDialog.class);
    
    /**
     * These fields are bound in onCreateView and stay null before the view exists. The click
     * listeners compare against them and read them to tell which button was pressed.
     */
    public RadioButton normalGridButton;
    public RadioButton largeListButton;
    public RadioButton normalListButton;
    public RadioButton smallGridButton;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_display_mode, container);

        this.normalGridButton = view.findViewById(R.id.display_normal_grid);
        this.largeListButton = view.findViewById(R.id.display_large_list);
        this.normalListButton = view.findViewById(R.id.display_normal_list);
        this.smallGridButton = view.findViewById(R.id.display_small_grid);
        // The normal-list and small-grid listeners pass their own button to selectDisplayMode.
        this.normalGridButton.setOnClickListener(new FileDetailShowListener(this, 1));
        this.largeListButton.setOnClickListener(new BackClickListener(this));
        this.normalListButton.setOnClickListener(new NormalListClickListener(this));
        this.smallGridButton.setOnClickListener(new SmallGridClickListener(this));

        // This stays 0 when there are no arguments, which leaves every button unchecked.
        int displayModeValue = 0;
        if (getArguments() != null) {
            displayModeValue = IconResolver.resolve(getArguments().getInt("display_mode_value"));
        }

        // Zero means there is nothing to preselect. Other values go through w_2.a, and indices 0
        // to 3 check the buttons in the same order as mode ids 1 to 4 below. Any other index
        // checks nothing.
        if (displayModeValue != 0) {
            switch (w_2.a(displayModeValue)) {
                case 0:
                    this.normalGridButton.setChecked(true);
                    break;
                case 1:
                    this.largeListButton.setChecked(true);
                    break;
                case 2:
                    this.normalListButton.setChecked(true);
                    break;
                case 3:
                    this.smallGridButton.setChecked(true);
                    break;
            }
        }

        return view;
    }

    /**
     * When the given button is checked, all four are cleared and that one is checked again, so
     * exactly one stays selected. Mode ids are normal grid 1, large list 2, normal list 3 and
     * small grid 4; a small-grid click, for example, sends setDisplayMode(4). The dialog always
     * dismisses, except when a checked button matches none of the four and the early return leaves
     * it open.
     */
    public final void selectDisplayMode(RadioButton radioButton) {
        if (radioButton.isChecked()) {

            if (radioButton.isChecked()) {
                this.normalGridButton.setChecked(false);
                this.largeListButton.setChecked(false);
                this.normalListButton.setChecked(false);
                this.smallGridButton.setChecked(false);
                radioButton.setChecked(true);
            }

            int modeId = 0;
            if (radioButton == this.normalGridButton) {
                modeId = 1;
            } else if (radioButton == this.largeListButton) {
                modeId = 2;
            } else if (radioButton == this.normalListButton) {
                modeId = 3;
            } else if (radioButton == this.smallGridButton) {
                modeId = 4;
            }

            if (modeId == 0) {
                return;
            }

            // instanceof is false for a null parent. Without a suitable parent the mode changes
            // nothing, but the choice is still logged and the dialog still closes.
            if (getParentFragment() instanceof SortAndDisplayListener) {
                ((SortAndDisplayListener) getParentFragment()).setDisplayMode(modeId);
            }

            logger.info("changeDisplayMode");
        }

        dismiss();
    }

    /**
     * Stores the current mode under "display_mode_value". onCreateView passes this value through
     * IconResolver.resolve before preselecting a button.
     */
    public static DisplayModeDialog newInstance(int displayMode) {
        final DisplayModeDialog fragment = new DisplayModeDialog();
        final Bundle args = new Bundle();
        args.putInt("display_mode_value", displayMode);
        fragment.setArguments(args);
        return fragment;
    }
}
