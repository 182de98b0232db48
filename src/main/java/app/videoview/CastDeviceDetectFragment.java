/*
 * Runs the cast-device discovery dialog: onCreateView binds the views, wires the buttons and
 * adapter, and starts in the detecting state, then showDevices refills the list each time
 * discovery reports results. updateDetectState switches between the spinner and the re-detect
 * button, while updateDialogWidth and updateLayoutManager size the window and pick the list layout
 * from the current screen width. adjustLayoutHeights decides whether the browser-cast view sits
 * below the list or is pinned over its bottom edge. It reads measured widths and scroll ranges, so
 * it is only meaningful after a layout pass, which is why the callers post a LayoutRunnable to the
 * list instead of running it directly.
 */
package app.videoview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.lk_2;
import com.welvelix.thvideoplayer.ui.view.CastDetectionErrorView;

import app.listener.PreviewDialogClickListener;
import app.listener.PlayerMenuClickListener;
import app.listener.PreviewNavClickListener;
import app.module.Logger;
import app.tasks.LayoutRunnable;
import app.ui.adapter.CastDeviceAdapter;
import app.ui.dialog.MultiActionClickListener2;
import app.util2.CollectionUtils;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import app.model.CastEvent;

import app.config.RemoteConfig;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

public class CastDeviceDetectFragment extends ChildDialogFragment {

    public static final Logger LOGGER = new Logger("DetectCastDevicesFragment");

    /**
     * Error code that onConfigurationChanged passes back into errorView.setErrorState while the
     * error view is visible, so the error content is rebuilt after rotation; it starts at 0.
     */
    public int errorState = 0;

    public TextView detectingText;
    public TextView availableDevicesText;
    public Button reDetectButton;
    public ProgressBar loadingBar;
    public RecyclerView deviceList;
    public ImageView cancelButton;
    public ImageView feedbackButton;
    public CastDeviceAdapter deviceAdapter;
    public View rootView;
    public View browserCastView;
    public CastDetectionErrorView errorView;
    public RelativeLayout listContainer;

    /**
     * Click handler for the browser-cast button found inside listContainer, built with this
     * fragment and 3.
     */
    public final com.bytedance.sdk.openadsdk.activity.single.h_2 castClickListener = new com.bytedance.sdk.openadsdk.activity.single.h_2(this, 3);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container because the dialog fragment attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_detect_cast_devices, container, false);
        rootView = view;
        detectingText = view.findViewById(R.id.tv_detecting);
        reDetectButton = view.findViewById(R.id.btn_re_detect);
        availableDevicesText = view.findViewById(R.id.tv_available_devices);
        // The count starts at 0 until the first call to showDevices supplies real results.
        availableDevicesText.setText(getString(R.string.available_devices, 0));
        loadingBar = view.findViewById(R.id.pb_loading);
        deviceList = view.findViewById(R.id.recycler_view);
        cancelButton = view.findViewById(R.id.btn_cancel);
        feedbackButton = view.findViewById(R.id.btn_feedback);
        browserCastView = view.findViewById(R.id.view_cast_to_browser);
        errorView = view.findViewById(R.id.view_detection_device_failed);
        // findViewById returns null when the layout has no such id, so the listener is only
        // attached when the error view exists.
        if (errorView != null) {
            errorView.setBrowserCastClickListener(new MultiActionClickListener2(this, 1));
        }
        listContainer = view.findViewById(R.id.rl_recycler_container);
        // This lookup is scoped to listContainer, which must be non-null here or the call throws.
        View browserCastButton = listContainer.findViewById(R.id.view_cast_to_browser);
        if (browserCastButton != null) {
            browserCastButton.setOnClickListener(castClickListener);
        }
        // requireContext throws IllegalStateException if the fragment is not attached, which
        // cannot happen inside onCreateView.
        deviceAdapter = new CastDeviceAdapter(requireContext());

        deviceAdapter.dialog = new lk_2(this);
        // A layout manager is set before the adapter so the RecyclerView can lay out its first
        // items.
        updateLayoutManager();
        deviceList.setAdapter(deviceAdapter);
        // Back presses and outside touches no longer dismiss the dialog, so it closes only through
        // the cancel button's handler.
        setCancelable(false);
        // Opens in the detecting state: the text and spinner are visible and the re-detect button
        // is hidden.
        updateDetectState(CastEvent.Detecting);
        cancelButton.setOnClickListener(new PreviewDialogClickListener(this, 4));
        feedbackButton.setOnClickListener(new PlayerMenuClickListener(this, 4));
        // With no feedback URL in the remote config there is nowhere to send feedback, so the
        // button is removed from the layout.
        if (RemoteConfig.INSTANCE.feedbackUrl == null) {
            feedbackButton.setVisibility(View.GONE);
        }
        reDetectButton.setOnClickListener(new PreviewNavClickListener(this, 2));
        return rootView;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showDevices(ArrayList list) {
        // Refills the adapter's own list in place, so the adapter keeps the same list instance; an
        // empty argument just leaves it cleared.
        ArrayList devices = deviceAdapter.devices;
        devices.clear();
        if (!CollectionUtils.isEmpty(list)) {
            devices.addAll(list);
        }
        deviceAdapter.notifyDataSetChanged();
        // The count shown comes from the argument, not from the adapter list.
        availableDevicesText.setText(getString(R.string.available_devices, list.size()));
        // A fresh layout manager is chosen from the current width on every refresh.
        updateLayoutManager();
        // Posting defers the work until after the pending layout pass, when the list's scroll
        // range reflects the new items.
        deviceList.post(new LayoutRunnable(this, 4));
    }

    /**
     * Only DetectDone shows the re-detect button; every other event, including Detecting, shows
     * the text and spinner instead.
     */
    public final void updateDetectState(CastEvent event) {
        if (event == CastEvent.DetectDone) {
            detectingText.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            reDetectButton.setVisibility(View.VISIBLE);
        } else {
            detectingText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            reDetectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a portrait screen 1080 px wide at a density of 2.625 is about 411 dp, below 600, so
     * if dpToPx converts at that density the width becomes 1080 - 126 = 954 px; in landscape the
     * margin grows to 200 dp whatever the width.
     */
    public final void updateDialogWidth() {
        Dialog dialog = getDialog();
        // Returns early while no dialog or window exists yet, leaving the window size unchanged.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int screenWidth = ScreenUtils.getScreenSize(requireContext()).x;
        float screenWidthDp = DensityUtil.pxToDp(screenWidth);
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (screenWidthDp >= 600f || isLandscape) {
            // 大屏幕或横屏：使用较大的边距
            params.width = screenWidth - DensityUtil.dpToPx(200);
        } else {
            // 小屏幕竖屏：使用较小的边距
            params.width = screenWidth - DensityUtil.dpToPx(48);
        }
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the dialog and its window have been created and their
        // attributes can be changed.
        updateDialogWidth();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogWidth();
        // The error view takes priority: when it is visible only it is refreshed, and the list is
        // re-laid out only if its container is showing.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setErrorState(errorState);
        } else if (listContainer != null && listContainer.getVisibility() == View.VISIBLE) {
            updateLayoutManager();
            if (deviceList != null) {
                deviceList.post(new LayoutRunnable(this, 4));
            }
        }
    }

    /**
     * Uses 2 grid columns at 600 dp or wider and a single column otherwise; unlike
     * updateDialogWidth, orientation alone does not switch to the grid.
     */
    public final void updateLayoutManager() {
        if (deviceList == null) {
            return;
        }
        int screenWidthPx = ScreenUtils.getScreenSize(requireContext()).x;
        float screenWidthDp = DensityUtil.pxToDp(screenWidthPx);

        if (screenWidthDp >= 600f) {
            deviceList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            LOGGER.info("use grid layout, spanCount=2, screenWidthDp=" + screenWidthDp);
        } else {
            deviceList.setLayoutManager(new LinearLayoutManager(requireContext()));
            LOGGER.info("use linear layout, screenWidthDp=" + screenWidthDp);
        }
    }

    public static void adjustLayoutHeights(CastDeviceDetectFragment fragment) {
        if (fragment.deviceList == null || fragment.browserCastView == null || fragment.listContainer == null) {
            return;
        }
        int containerWidth = fragment.listContainer.getWidth();
        // Measured at the container's exact width with unbounded height to get the view's natural
        // height before it is placed.
        fragment.browserCastView.measure(
                View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int browserCastViewHeight = fragment.browserCastView.getMeasuredHeight();
        int spacing = DensityUtil.dpToPx(12);
        // Total height needed to show everything stacked: the browser-cast view, a 12 dp gap and
        // the list's full content height from its scroll range.
        int spaceNecessary = browserCastViewHeight + spacing + fragment.deviceList.computeVerticalScrollRange();

        Point screenSize = ScreenUtils.getScreenSize(fragment.requireContext().getApplicationContext());
        int screenHeight = screenSize.y;
        int topPadding = screenHeight - DensityUtil.dpToPx(150);
        // Example at density 2.5 with a 2000 px screen and 40 px top and bottom padding: 2000 -
        // 375 - 80 - 50 gives a cap of 1495 px.
        int maxHeight = topPadding - fragment.rootView.getPaddingTop() - fragment.rootView.getPaddingBottom() - DensityUtil.dpToPx(20);
        // Everything fits, so the cast view follows the list with a 12 dp gap and both the list
        // and the container wrap their content; the opposite rule is removed first so BELOW and
        // ALIGN_PARENT_BOTTOM never apply together.
        if (spaceNecessary <= maxHeight) {
            RelativeLayout.LayoutParams castParams = (RelativeLayout.LayoutParams) fragment.browserCastView.getLayoutParams();
            castParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            castParams.addRule(RelativeLayout.BELOW, R.id.recycler_view);
            castParams.topMargin = DensityUtil.dpToPx(12);
            fragment.browserCastView.setLayoutParams(castParams);
            fragment.deviceList.setPadding(fragment.deviceList.getPaddingLeft(), fragment.deviceList.getPaddingTop(), fragment.deviceList.getPaddingRight(), 0);
            ViewGroup.LayoutParams recyclerParams = fragment.deviceList.getLayoutParams();
            recyclerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fragment.deviceList.setLayoutParams(recyclerParams);
            ViewGroup.LayoutParams containerParams = fragment.listContainer.getLayoutParams();
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            fragment.listContainer.setLayoutParams(containerParams);
            return;
        }
        int spaceRemain = DensityUtil.dpToPx(50);
        ViewGroup.LayoutParams containerParams = fragment.listContainer.getLayoutParams();
        // The container is only clamped when it is wrap_content or taller than the cap; a smaller
        // fixed height is left as it is.
        if (containerParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || containerParams.height > maxHeight) {
            containerParams.height = maxHeight;
            fragment.listContainer.setLayoutParams(containerParams);
            LOGGER.info("limit container height: " + maxHeight + ", screenHeight: " + screenHeight);
        }
        // Continuing the example: the list gets 1495 - 125 = 1370 px, leaving 50 dp for the cast
        // view, which overlaps the list.
        int listHeight = maxHeight - spaceRemain;
        ViewGroup.LayoutParams recyclerParams = fragment.deviceList.getLayoutParams();
        recyclerParams.height = listHeight;
        fragment.deviceList.setLayoutParams(recyclerParams);
        LOGGER.info("set RecyclerView height: " + listHeight + ", container height: " + maxHeight + ", castOverlapHeight: " + spaceRemain);
        RelativeLayout.LayoutParams showCastViewParams = (RelativeLayout.LayoutParams) fragment.browserCastView.getLayoutParams();
        showCastViewParams.removeRule(RelativeLayout.BELOW);
        showCastViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The negative margin pulls the bottom-pinned cast view up 50 dp over the end of the list.
        showCastViewParams.topMargin = -spaceRemain;
        fragment.browserCastView.setLayoutParams(showCastViewParams);
        // A 48 dp bottom padding lets the last rows scroll clear of the overlapping cast view.
        fragment.deviceList.setPadding(fragment.deviceList.getPaddingLeft(), fragment.deviceList.getPaddingTop(), fragment.deviceList.getPaddingRight(), DensityUtil.dpToPx(48));
    }
}
