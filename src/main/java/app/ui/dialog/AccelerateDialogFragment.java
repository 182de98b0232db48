/*
 * Dialog that offers Pro acceleration or a free, ad-backed acceleration when a download is slow.
 * newInstance stores a status string in the arguments, and onCreateView reads it back to pick the
 * title. The message text is painted with a two-colour gradient. The upgrade button hands a result
 * to the parent fragment manager through DialogClickListener type 0. The free button is removed
 * when no rewarded ad may be shown for the "R_Accelerate" placement.
 */
package app.ui.dialog;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import ads.AdManager;
import adformat.AdFormat2;
import app.listener.DetectClickListener;
import app.ui.widget.AbstractItemHolder;

import com.google.android.material.button.MaterialButton;

import social.media.downloader.video.picture.saver.R;

public class AccelerateDialogFragment extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_accelerate, container);
        LinearLayout upgradeToProBtn = view.findViewById(R.id.btn_upgrade_to_pro);
        MaterialButton accelerateForFreeBtn = view.findViewById(R.id.accelerate_for_free_btn);
        TextView titleTv = view.findViewById(R.id.title_tv);
        AppCompatTextView gradientText = view.findViewById(R.id.accelerate_message_tv);
        // Start and end colours map to positions 0.0 and 1.0, so the gradient runs from start to
        // end across its span.
        int[] startColors = new int[]{this.requireContext().getColor(R.color.accelerate_gradient_start), this.requireContext().getColor(R.color.accelerate_gradient_end)};
        float[] positions = new float[]{0.0F, 1.0F};
        gradientText.setTextColor(this.getResources().getColor(R.color.accelerate_gradient_start));
        // The gradient spans from x 0 to the measured width of the current text, and from y 0 to
        // the text size; MIRROR reflects it past those bounds. The width is measured once here, so
        // later text changes keep the old span.
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, gradientText.getPaint().measureText(gradientText.getText().toString()), gradientText.getTextSize(), startColors, positions, Shader.TileMode.MIRROR);
        gradientText.getPaint().setShader(linearGradient);
        gradientText.invalidate();
        // Missing arguments or a missing key fall back to "before_accelerate". Any status other
        // than the two checked below leaves the layout's own title.
        String status = "before_accelerate";
        if (this.getArguments() != null) {
            status = this.getArguments().getString("bundle_status", status);
        }

        if (status.equals("before_accelerate")) {
            titleTv.setText(R.string.slow_download_try_pro_acceleration);
        } else if (status.equals("after_accelerate")) {
            titleTv.setText(R.string.slow_download_try_pro_acceleration_after);
        }

        // Type 0 posts "bundle_upgrade" under "request_result" and dismisses this dialog.
        upgradeToProBtn.setOnClickListener(new DialogClickListener(this, 0));
        accelerateForFreeBtn.setOnClickListener(new DetectClickListener(this, 1));
        // The ad tag is hidden together with the button, so no ad label remains without an ad
        // action.
        if (!AdManager.getInstance().shouldShowAd(AdFormat2.Rewarded, "R_Accelerate")) {
            accelerateForFreeBtn.setVisibility(View.GONE);
            view.findViewById(R.id.tv_ad_tag).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Stores the status under the same "bundle_status" key that onCreateView reads.
     */
    public static AccelerateDialogFragment newInstance(String status) {
        AccelerateDialogFragment fragment = new AccelerateDialogFragment();
        Bundle args = new Bundle();
        args.putString("bundle_status", status);
        fragment.setArguments(args);
        return fragment;
    }
}
