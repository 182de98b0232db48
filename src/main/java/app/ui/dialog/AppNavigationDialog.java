/*
 * Shows a full-width bottom dialog that guides the user to fetch content from a chosen source app,
 * with its icon, texts and button handlers set per app type. The type is stored in the arguments
 * after passing through q_2.f and read back with q_2.c. w_2.a then turns it into a case from 0 to
 * 7 that picks the views to show and the listener classes to attach. Most listeners receive this
 * dialog plus a small int selector. sendResult lets such a listener hand a request key to the
 * parent and close the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.w_2;

import com.apm.insight.runtime.q_2;
import com.google.android.material.button.MaterialButton;

import app.browser.FragmentClickListener;
import app.browser.ActionClickListener5;
import app.listener.ActionClickListener4;
import app.listener.DetectShareClickListener;
import app.listener.DownloadAppTipsClickListener;
import app.listener.PlayerActionClickListener;
import app.module.Logger;
import app.player.overlay.OverlayActionClickListener;
import app.ui.widget.AbstractItemHolder;

import social.media.downloader.video.picture.saver.R;

public class AppNavigationDialog extends AbstractItemHolder {

    public static final int TYPE_UNKNOWN = 0;

    static {
        Logger.of(AppNavigationDialog.class);
    }

    public RelativeLayout openAppLayout;
    public TextView openAppText;
    public TextView subText;
    public ImageView appIcon;
    public MaterialButton browserDownloadButton;
    public TextView contentText;
    public MaterialButton batchDownloadButton;
    /**
     * Holds the type as read back through q_2.c. If there are no arguments it stays at the field
     * default of 0.
     */
    public int appType;

    public static AppNavigationDialog newInstance(int appType) {
        AppNavigationDialog dialog = new AppNavigationDialog();
        Bundle args = new Bundle();
        args.putInt("app_type", q_2.f(appType));
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_navigation, container);
        if (getArguments() != null) {
            this.appType = q_2.c(getArguments().getInt("app_type", 0));
        }
        openAppLayout = root.findViewById(R.id.rl_open_app);
        openAppText = root.findViewById(R.id.tv_open_app);
        subText = root.findViewById(R.id.tv_sub_text);
        appIcon = root.findViewById(R.id.app_icon);
        browserDownloadButton = root.findViewById(R.id.btn_browser_download);
        contentText = root.findViewById(R.id.tv_content);
        batchDownloadButton = root.findViewById(R.id.btn_batch_download);

        // Without a context, all text and per-type setup is skipped and the layout defaults
        // remain. The openAppLayout listener at the end is still attached.
        if (getContext() != null) {
            openAppText.setText(getString(R.string.open_app, q_2.a(this.appType, getContext())));
            subText.setText(getString(R.string.copy_share_link));
            // Cases 0, 1, 2, 4 and 7 give the browser button a listener, while cases 3, 5 and 6
            // hide it. Case 7 sets no icon and hides the whole open-app row instead. Any other
            // value leaves the views as inflated.
            switch (w_2.a(this.appType)) {
                case 0:
                    appIcon.setImageResource(R.drawable.ic_icon_facebook);
                    browserDownloadButton.setOnClickListener(new FacebookOrPlayClickListener(this, 0));
                    contentText.setOnClickListener(new ErrorActionClickListener(this, 0));
                    break;
                case 1:
                    appIcon.setImageResource(R.drawable.ic_icon_instagram);
                    browserDownloadButton.setOnClickListener(new DismissInstagramClickListener(this));
                    contentText.setOnClickListener(new FragmentClickListener(this, 1));
                    break;
                case 2:
                    appIcon.setImageResource(R.drawable.ic_icon_twitter);
                    browserDownloadButton.setOnClickListener(new DetectShareClickListener(this, 1));
                    contentText.setOnClickListener(new DownloadAppTipsClickListener(this, 1));
                    break;
                case 3:
                    appIcon.setImageResource(R.drawable.pic_icon_threads);
                    browserDownloadButton.setVisibility(View.GONE);
                    contentText.setOnClickListener(new ActionClickListener4(this, 1));
                    break;
                case 4:
                    appIcon.setImageResource(R.drawable.ic_icon_tiktok);
                    browserDownloadButton.setOnClickListener(new OverlayActionClickListener(this, 2));
                    contentText.setOnClickListener(new ResultClickListener(this, 0));
                    break;
                case 5:
                    appIcon.setImageResource(R.drawable.ic_icon_whatsapp);
                    // Case 5 shows the batch button in place of the browser button and rewrites
                    // both the sub text and the content text to name this app.
                    batchDownloadButton.setVisibility(View.VISIBLE);
                    batchDownloadButton.setOnClickListener(new ActionClickListener5(this, 1));
                    browserDownloadButton.setVisibility(View.GONE);

                    // Every state, including the empty catch-all, maps to the same entry. The tint
                    // built from this list is replaced two lines below by setIconTintResource with
                    // the transparent colour, and that later call is the one that holds.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_focused},
                            new int[]{android.R.attr.state_activated},
                            new int[]{}
                    };
                    int[] colors = new int[]{
                            R.color.white,
                            R.color.white,
                            R.color.white,
                            R.color.white
                    };
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    batchDownloadButton.setIconTint(colorStateList);
                    batchDownloadButton.setIconTintResource(R.color.transparent);
                    batchDownloadButton.setTextColor(getContext().getColor(R.color.white));
                    batchDownloadButton.setBackground(getContext().getDrawable(R.drawable.shape_bg_button_primary));
                    subText.setText(getString(R.string.to_share_to,
                            getString(R.string.app_name)));
                    contentText.setText(getString(R.string.how_to_share_to,
                            getString(R.string.app_name)));
                    contentText.setOnClickListener(new PlayerActionClickListener(this, 1));
                    break;
                case 6:
                    appIcon.setImageResource(R.drawable.ic_icon_telegram);
                    browserDownloadButton.setVisibility(View.GONE);
                    contentText.setText(getString(R.string.how_to_share_to,
                            getString(R.string.app_name)));
                    contentText.setOnClickListener(new DeleteResultClickListener(this, 0));
                    break;
                case 7:
                    browserDownloadButton.setOnClickListener(new OtherAppsClickListener(this, 0));
                    // With the row hidden, the openAppLayout click listener set below cannot be
                    // reached for this type.
                    openAppLayout.setVisibility(View.GONE);
                    contentText.setText(R.string.how_to_download_from_an_app);
                    contentText.setOnClickListener(new ActionClickListener2(this, 0));
                    break;
                default:
                    break;
            }
        }
        // Attached for every type, including when no context was available above.
        openAppLayout.setOnClickListener(new ActionClickListener(this, 0));
        return root;
    }

    /** Hands an empty result under the key to the parent (which opens the app's site), then closes. */
    public final void sendResult(String requestKey) {
        getParentFragmentManager().setFragmentResult(requestKey, new Bundle());
        dismissAllowingStateLoss();
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the window spans the screen width and is pinned to the bottom.
        // The attributes are applied before super.onStart().
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        super.onStart();
    }
}
