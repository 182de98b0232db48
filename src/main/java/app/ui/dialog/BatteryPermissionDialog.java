/*
 * Asks the user to grant a battery permission. On view creation it registers an activity-result
 * launcher that reports to BatteryPermissionResultCallback. It then picks a manufacturer-specific
 * picture and text and fills the message with the app name. The authorize button goes to
 * OverlayActionClickListener with action code 1, which receives this dialog and so can reach the
 * public launcher field.
 */
package app.ui.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.callback.BatteryPermissionResultCallback;
import app.player.overlay.OverlayActionClickListener;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class BatteryPermissionDialog extends AbstractItemHolder {
    /**
     * This field is null until onCreateView registers the launcher. It is public so that the
     * listeners and callbacks holding this dialog can use it.
     */
    public ActivityResultLauncher<Intent> batteryPermissionLauncher;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_battery_permission, container);

        // registerForActivityResult has to be called before the fragment reaches the started
        // state. onCreateView runs before onStart, so calling it here meets that rule.
        this.batteryPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new BatteryPermissionResultCallback(BatteryPermissionDialog.this)
        );
        ImageView batteryImageView = view.findViewById(R.id.img_battery);
        Group textGroup = view.findViewById(R.id.text_group);
        // The manufacturer match ignores case. Only that one manufacturer gets the dedicated
        // picture with the extra text group visible; every other device gets the generic vector
        // icon with the group gone.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            batteryImageView.setImageResource(R.drawable.pic_authorize_xiaomi);
            textGroup.setVisibility(View.VISIBLE);
        } else {
            batteryImageView.setImageResource(R.drawable.ic_vector_battery_authorize);
            textGroup.setVisibility(View.GONE);
        }

        TextView descriptionTextView = view.findViewById(R.id.tv_description);
        // The app name is passed as the format argument of the message string.
        descriptionTextView.setText(
                getString(R.string.authorize_battery_permission_message, getString(R.string.app_name))
        );

        view.findViewById(R.id.btn_authorize).setOnClickListener(
                new OverlayActionClickListener(BatteryPermissionDialog.this, 1)
        );

        return view;
    }
}
