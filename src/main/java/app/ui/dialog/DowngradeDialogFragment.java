/*
 * Builds and shows the license downgrade dialog: create packs a downgrade type, a paused SKU id
 * and a show-next flag into the arguments, and onViewCreated reads them back to choose the title,
 * the message and the button label. The type is stored as the int returned by a_2.a and is
 * recovered by matching that value against each entry of w_2.b(4). The button click goes to
 * LicenseUpgradeClickListener, which receives the recovered type, the flag and the SKU id, so its
 * behaviour follows the same branches as the labels.
 */
package app.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseDialogFragment;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import social.media.downloader.video.picture.saver.R;

public class DowngradeDialogFragment extends BaseDialogFragment {

    public static DowngradeDialogFragment create(int type, String pausedSkuId) {
        DowngradeDialogFragment fragment = new DowngradeDialogFragment();
        Bundle args = new Bundle();
        args.putInt("downgrade_type", com.applovin.shadow.okhttp3.a_2.a(type));
        args.putString("paused_sku_id", pausedSkuId);
        // Always true here, so the OK-only branch in onViewCreated is reached only with arguments
        // that hold false.
        args.putBoolean("show_next_action", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_downgrade, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int enumInt = requireArguments().getInt("downgrade_type");
        // Falls back to the first type when no type matches the stored value
        int type = 1;
        // The first entry whose a_2.a value equals the stored int becomes the type, and the loop
        // stops there.
        int[] types = androidx.datastore.preferences.protobuf.w_2.b(4);
        int length = types.length;
        for (int i = 0; i < length; i++) {
            int downgradeType = types[i];
            if (com.applovin.shadow.okhttp3.a_2.a(downgradeType) == enumInt) {
                type = downgradeType;
                break;
            }
        }
        String pausedSkuId = requireArguments().getString("paused_sku_id");
        boolean showNext = requireArguments().getBoolean("show_next_action");
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView messageView = view.findViewById(R.id.tv_message);

        MaterialButton upgradeButton = view.findViewById(R.id.btn_renew);
        Drawable background = requireContext().getDrawable(R.drawable.shape_bg_purchase_button);
        // getDrawable may return null, and this check fails at this line instead of silently
        // passing null to setBackground.
        Objects.requireNonNull(background);
        upgradeButton.setBackground(background);

        // Type 4 offers a renewal, type 3 resumes a paused license
        if(!showNext){
            upgradeButton.setText(getString(R.string.ok));
            upgradeButton.setIcon(null);
        }else if(type == 4){
            upgradeButton.setText(getString(R.string.renew));
        }else if(type == 3){
            upgradeButton.setText(getString(R.string.dialog_button_resume));
        }else {
            upgradeButton.setText(getString(R.string.upgrade_to_pro));
        }
        // The listener gets the same showNext and type that chose the label, so the label and the
        // click action match.
        upgradeButton.setOnClickListener(new LicenseUpgradeClickListener(this, showNext, type, pausedSkuId));

        String title = getString(R.string.license_downgraded);
        String message;
        if(type == 4){
            message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);
        }else if(type == 3){
            message = getString(R.string.dialog_message_license_paused_to_resume);
            // The paused case is the only one that replaces the default title.
            title = getString(R.string.license_paused);
        }else {
            message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
        }
        titleView.setText(title);
        messageView.setText(message);
    }
}
