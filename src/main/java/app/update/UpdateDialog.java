/*
 * Builds and maintains the update prompt. onCreateDialog inflates the layout from the parcelled
 * version info, wires the update, not-now and skip buttons, picks a banner, fills a change-log
 * list and wraps the view in an ActivityAwareDialog. The layout depends on isWideScreen, which
 * both onCreateDialog and onConfigurationChanged apply through updateButtonLayout. Banner images
 * load on new threads, each handed a DetachSafeRunner whose runIfAttached skips the callback once
 * the dialog is detached.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.apm.insight.runtime.q_2;
import com.facebook.internal.m0_2;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.view.AspectRatioImageView;

import app.callback.RunnableCallback;

import app.listener.DialogButtonClickListener;

import app.module.Logger;

import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public class UpdateDialog extends ActivityAwareDialog {

	public View buttonsLayout;
	public Button positiveButton;
	public TextView titleView;
	public AspectRatioImageView bannerImage;
	public RecyclerView updateList;

	/**
	 * Measures height rather than width: in landscape the shorter of width and height counts,
	 * otherwise the height, and 500 dp or more counts as wide. A landscape screen of 800 by 420 dp
	 * gives 420 and so false; a portrait screen 640 dp tall gives true. With no activity, the
	 * result is false.
	 */
	public final boolean isWideScreen() {
		final Context context = getActivity();

		if (context == null) {
			return false;
		}

		Logger screenLogger = ScreenUtils.logger;
		Configuration configuration = context.getResources().getConfiguration();
		// In landscape the shorter side counts, otherwise the height
		return (configuration == null ? 0.0F
				: configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
						? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
						: configuration.screenHeightDp) >= 500.0F;
	}

	/**
	 * Each branch first removes the rule the other branch adds, so switching modes never leaves
	 * BELOW and ALIGN_PARENT_BOTTOM on the buttons together. When not wide, the buttons pin to the
	 * bottom and the list fills the space above them; when wide, the buttons sit directly under
	 * the list.
	 */
	public final void updateButtonLayout() {
		if (!isWideScreen()) {
			((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
			((RelativeLayout.LayoutParams) updateList.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_buttons);
			((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			((RelativeLayout.LayoutParams) updateList.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
			((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rv_update);
		}
	}

	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		updateButtonLayout();

		// A rotation re-runs the wide check, so the banner is shown or hidden to match the new
		// screen size.
		if (this.bannerImage != null) {
			if (!isWideScreen()) {
				this.bannerImage.setVisibility(View.GONE);
			} else {
				this.bannerImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A real dialog needs arguments holding a "versionInfo" parcelable and an attached activity;
	 * if either is missing, rootView stays null and buildEmptyDialog is returned instead.
	 */
	@NonNull
	@Override
	public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		View rootView = null;

		final Bundle args = getArguments();

		if (args != null) {
			final Context context = getActivity();

			if (context != null) {
				final LatestVersionInfo versionInfo = args.getParcelable("versionInfo");

				if (versionInfo != null) {
					rootView = View.inflate(context, R.layout.dialog_update, null);

					positiveButton = rootView.findViewById(R.id.btn_positive);

					final UpdateController instance = UpdateController.getInstance();

					positiveButton.setBackgroundResource(R.drawable.shape_bg_button_primary_with_state);
					positiveButton.setText(R.string.update);
					positiveButton.setTextColor(instance.appVersion.textColor);
					positiveButton.setOnClickListener(new UpdateClickListener(this, versionInfo));

					TextView tvNotNow = rootView.findViewById(R.id.btn_not_now);
					tvNotNow.setOnClickListener(new m0_2(this, 1));
					TextView tvSkip = rootView.findViewById(R.id.btn_skip);
					tvSkip.setOnClickListener(new DialogButtonClickListener(this, 1));

					// A forced update hides the whole negative-button row, so neither not-now nor
					// skip is offered; otherwise only skip is hidden, and only when the controller
					// rules the version not skippable.
					if (versionInfo.forceUpdateEnabled) {
						rootView.findViewById(R.id.ll_negative_buttons).setVisibility(View.GONE);
					} else if (!instance.isSkippableVersion()) {
						tvSkip.setVisibility(View.GONE);
					}

					titleView = rootView.findViewById(R.id.tv_title);

					// An explicit title wins; a null or empty title falls back to the formatted
					// string built from the latest version name.
					String versionName = !TextUtils.isEmpty(versionInfo.title) ?
							versionInfo.title :
							context.getString(R.string.update_title_with_version, versionInfo.latestVersionName);
					titleView.setText(versionName);

					buttonsLayout = rootView.findViewById(R.id.ll_buttons);

					bannerImage = rootView.findViewById(R.id.iv_indicate_image);
					// This callback either runs at once when the screen is not wide or is handed
					// to a DetachSafeRunner for the banner load.
					RunnableCallback showUpdateListCallback = new RunnableCallback(this, 1);

					if (isWideScreen()) {
						if (!TextUtils.isEmpty(versionInfo.imageUrl)) {

							bannerImage.setVisibility(View.VISIBLE);
							bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

							((ViewGroup.MarginLayoutParams) bannerImage.getLayoutParams()).setMargins(0, 0, 0, DensityUtil.dpToPx(5.0F));
							bannerImage.requestLayout();

							UpdateController.CachePathResolver updateController = instance.cachePathResolver;
							String image = versionInfo.imageUrl;
							DetachSafeRunner runner = new DetachSafeRunner(this, showUpdateListCallback);

							if (image == null) {
								runner.runIfAttached();
							}

							// Use the cached banner when present, else load it from its URL
							String cachePath = updateController.getCachePath(image);
							if (q_2.j(cachePath)) {
								new Thread(new TaskRunnable(0, cachePath, runner)).start();
							} else {
								new Thread(new MediaRunnable(0, image, runner)).start();
							}

						} else {
							bannerImage.setImageResource(R.drawable.pic_app_update_banner);
							bannerImage.setVisibility(View.VISIBLE);
						}

					} else {
						showUpdateListCallback.run();
					}

					updateList = rootView.findViewById(R.id.rv_update);

					String[] changeLog = versionInfo.descriptions;
					// A null or empty descriptions array hides the list rather than showing an
					// empty one.
					if (changeLog != null && changeLog.length > 0) {
						ChangeLogAdapter adapter = new ChangeLogAdapter(changeLog);

						updateList.setAdapter(adapter);
						updateList.setVisibility(View.VISIBLE);
					} else {
						updateList.setVisibility(View.GONE);
					}

				}

			}

		}

		if (rootView == null) {
			return buildEmptyDialog();
		}

		// Runs only after updateList and buttonsLayout are both found, since it changes their
		// layout rules.
		updateButtonLayout();

		ActivityAwareDialog.Builder builder = new ActivityAwareDialog.Builder(requireContext());
		builder.customView = rootView;
		Dialog dialog = builder.create();
		dialog.setOnShowListener(new UpdateDialogShowListener(this));
		return dialog;
	}

	/**
	 * Shows one row per description string, in array order; the array is held as passed, not
	 * copied.
	 */
	public final class ChangeLogAdapter extends RecyclerView.Adapter {
	    public final String[] versions;

	    public ChangeLogAdapter(String[] versions) {
           this.versions = versions;
        }

		@Override
        public int getItemCount() {
           return this.versions.length;
        }

		@Override
        public long getItemId(int position) {
           // Equal strings produce equal ids; RecyclerView consults these ids only when stable ids
           // are enabled.
           return (long) this.versions[position].hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
           final ChangeLogViewHolder viewHolder = (ChangeLogViewHolder) holder;
           viewHolder.contentView.setText(this.versions[position]);
           final int color = UpdateController.getInstance().appVersion.dotColor;
           // A dotColor of 0 leaves the dot's own drawable color untouched.
           if (color != 0) {
              viewHolder.dotView.setColorFilter(color);
           }
        }

		@NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
           // The row is inflated against the parent to get its layout params but is not attached,
           // since RecyclerView adds rows itself.
           final View view = ((LayoutInflater)
			       UpdateDialog.this.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
               .inflate(R.layout.dialog_update_item, parent, false);
           return new ChangeLogViewHolder(view);
        }
    }

	public static final class ChangeLogViewHolder extends RecyclerView.ViewHolder {
		public final TextView contentView;
		public final ImageView dotView;

		public ChangeLogViewHolder(@NonNull View view) {
			super(view);
			contentView = view.findViewById(R.id.tv_list_item_update_content);
			dotView = view.findViewById(R.id.dot_view);
		}
	}
}
