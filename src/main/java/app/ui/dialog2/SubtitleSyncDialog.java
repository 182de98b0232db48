/*
 * Full-screen, undimmed dialog fragment that shifts subtitle timing in 0.1 steps with minus and
 * plus buttons, held to the range -10 to 10. Taps go through SyncStepClickListener. Long presses
 * start a 100 ms repeat through SyncStepLongClickListener and startRepeat, and SyncTouchListener
 * stops that repeat on release. Each change is sent to the SubtitleController at once and a 300 ms
 * delayed task is left pending, while an 8 s task is restarted on changes and releases; all three
 * tasks share one main-thread handler. On dismiss, a pending value is saved through the controller
 * and a result string is chosen by comparing against initialOffset. On an orientation change the
 * layout is re-inflated in place, with the offset and controller carried over.
 */
package app.ui.dialog2;

import app.ui.layout.ActionRunnable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bykv.vk.openvk.preload.geckox.c.j_2;
import com.ironsource.kh_2;

import app.listener.DismissClickListener;

import app.ads.convert.CallbackAdapter;

import adapter.SubtitleSyncAdapter;

import app.module.Logger;

import app.video.ControllerHolder;

import io.bidmachine.ProgressListener;

import analytics.Analytics;

import subtitle2.SubtitleController;

import app.util2.ScreenUtils;

import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public class SubtitleSyncDialog extends DialogFragment {
   public static final Logger LOG = new Logger("SubtitleSyncDialog");
   /**
    * Task posted 300 ms after the last offset change. adjustOffset replaces it, and onDismiss and
    * onDestroyView cancel it.
    */
   public ActionRunnable commitRunnable;
   /**
    * Offset whose 300 ms task is still pending, or NaN when there is none. onDismiss saves it
    * directly and then resets it to NaN.
    */
   public float frozenOffset = Float.NaN;
   /**
    * Bound to the main looper, so every posted task runs on the UI thread that also runs the
    * listeners and lifecycle methods.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Task posted 8000 ms ahead by scheduleAutoHide and pushed back on each interaction. onPause
    * and onDestroyView cancel it.
    */
   public kh_2 hideRunnable;
   /**
    * Baseline that onDismiss compares the final offset against when choosing the result string.
    */
   public float initialOffset = 0.0F;
   /**
    * True from a long click until a release, a cancel, an orientation change or the destruction of
    * the view. While it is true, single taps are ignored.
    */
   public boolean longPressActive = false;
   /**
    * Direction of the running repeat: -1 or +1, or 0 when no repeat is running. startRepeat does
    * nothing while it is 0.
    */
   public int longPressStep = 0;
   public TextView offsetText;
   /**
    * Repeat task created once by startRepeat and then reused, so removeCallbacks called with this
    * field cancels its pending post.
    */
   public com.mbridge.msdk.config.component.info.provider.subprovider.g_2 repeatRunnable;
   /**
    * Host that may provide the controller. onDismiss requires its owner to be a ControllerHolder.
    */
   public SubtitleSyncAdapter subtitleHost;
   public SubtitleController subtitleController;
   /**
    * Current offset, kept within [-10, 10] by adjustOffset and shown by updateOffsetText.
    */
   public float syncOffset = 0.0F;

   // Clamps the offset to [-10, 10], applies it at once and commits it after a short delay.
   public final void adjustOffset(float delta) {
      // Example: at 9.95, a +0.1 step gives 10.05, which is clamped to 10. A second +0.1 step also
      // clamps to 10, equals syncOffset, and so updates nothing and schedules nothing.
      float clamped = Math.max(-10.0F, Math.min(10.0F, this.syncOffset + delta));
      if (clamped != this.syncOffset) {
         this.syncOffset = clamped;
         this.updateOffsetText();
         this.scheduleAutoHide();
         if (this.subtitleController != null) {
            // Applied at once. Without a controller, the value is still shown on screen and
            // recorded in frozenOffset.
            this.subtitleController.setSyncOffset(this.syncOffset);
         } else {
            LOG.warn("Cannot apply sync offset: SubtitleController is null", (Throwable)null);
         }

         delta = this.syncOffset;
         if (this.commitRunnable != null) {
            // Removing the previous task first means a burst of steps leaves only one pending
            // task, due 300 ms after the last step, while frozenOffset holds the final value.
            this.handler.removeCallbacks(this.commitRunnable);
         }

         this.frozenOffset = delta;
         this.commitRunnable = new ActionRunnable(this, 4);
         this.handler.postDelayed(this.commitRunnable, 300L);
      }

   }

   /**
    * Finds the views in root, shows the current offset and wires the buttons. Called from
    * onCreateView with reinflated set to false and from onConfigurationChanged with it set to
    * true.
    */
   public final void setupViews(View root, boolean reinflated) {
      final ImageButton decreaseButton = (ImageButton)root.findViewById(R.id.btn_decrease);
      final ImageButton increaseButton = (ImageButton)root.findViewById(R.id.btn_increase);
      final ImageView closeButton = (ImageView)root.findViewById(R.id.btn_close);
      this.offsetText = (TextView)root.findViewById(R.id.tv_sync_value);
      // A re-inflated layout keeps the controller that is already bound, so the controller is not
      // looked up again.
      if (!reinflated) {
         this.bindSubtitleController();
      }

      this.updateOffsetText();
      // Each button gets three listeners that share this dialog: a tap for one step, a long click
      // to start repeating, and a touch to stop on release. The sign passed sets the direction.
      decreaseButton.setOnClickListener(new SyncStepClickListener(this, -1));
      decreaseButton.setOnLongClickListener(new SyncStepLongClickListener(this, -1));
      decreaseButton.setOnTouchListener(new SyncTouchListener(this));
      increaseButton.setOnClickListener(new SyncStepClickListener(this, 1));
      increaseButton.setOnLongClickListener(new SyncStepLongClickListener(this, 1));
      increaseButton.setOnTouchListener(new SyncTouchListener(this));
      closeButton.setOnClickListener(new DismissClickListener(this, 2));
      // Opening or rebuilding the view starts a fresh 8 s window.
      this.scheduleAutoHide();
   }

   public final void bindSubtitleController() {
      if (this.subtitleController != null) {
         // The field wins. A host that is a SubtitleControllerProvider is asked only when the
         // field is null, and its controller is then stored in the field.
         this.subtitleController.getSyncOffset(new CallbackAdapter(this, 6));
      } else if ((Object) this.subtitleHost instanceof SubtitleSyncDialog.SubtitleControllerProvider) {
         SubtitleController controller = ((SubtitleSyncDialog.SubtitleControllerProvider) (Object) this.subtitleHost).getSubtitleController();
         // A null controller from the provider leaves the field null. onResume calls this method
         // again, which gives the host another chance.
         if (controller != null) {
            this.subtitleController = controller;
            controller.getSyncOffset(new ProgressListener(this));
         }
      }

   }

   /**
    * Cancels the pending task and posts a new one, so the 8000 ms count restarts from the latest
    * call. For example, calls at 0 s and 5 s leave a single task due at 13 s.
    */
   public final void scheduleAutoHide() {
      if (this.hideRunnable != null) {
         this.handler.removeCallbacks(this.hideRunnable);
      }

      this.hideRunnable = new kh_2(this, 2);
      this.handler.postDelayed(this.hideRunnable, 8000L);
   }

   public final void startRepeat() {
      // Runs only while a long press is active and a direction is set. A release clears both, so
      // any later call does nothing.
      if (this.longPressStep != 0 && this.longPressActive) {
         // Each call moves the offset 0.1 in the held direction. For example, step -1 from 0.5
         // gives 0.4.
         this.adjustOffset((float)this.longPressStep * 0.1F);
         if (this.repeatRunnable == null) {
            this.repeatRunnable = new com.mbridge.msdk.config.component.info.provider.subprovider.g_2(this, 4);
         }

         // The same instance is posted 100 ms ahead on each call.
         this.handler.postDelayed(this.repeatRunnable, 100L);
      }

   }

   public final void updateOffsetText() {
      String text;
      // Values within 0.05 of zero show as 0.0, so leftover float error from steps such as +0.1
      // followed by -0.1 shows neither a sign nor -0.0.
      if (Math.abs(this.syncOffset) < 0.05F) {
         text = "0.0";
      } else {
         StringBuilder builder = new StringBuilder();
         String sign;
         // Only non-negative values get an explicit plus sign; negative values take the minus from
         // the formatted number. For example, 1.2 shows as +1.2 and -0.3 shows as -0.3.
         if (this.syncOffset >= 0.0F) {
            sign = "+";
         } else {
            sign = "";
         }

         builder.append(sign);
         // Formatting uses the default locale, so the decimal separator may be a comma, as in
         // +1,2.
         builder.append(String.format(Locale.getDefault(), "%.1f", this.syncOffset));
         text = builder.toString();
      }

      // offsetText must already be bound by setupViews before this method is called.
      this.offsetText.setText(text);
   }

   @Override
   public final void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      LOG.info("onConfigurationChanged called, orientation=" + newConfig.orientation + ", isAdded=" + isAdded());

      // The fragment may be detached when the change arrives. In that case nothing is rebuilt.
      if (!isAdded() || getContext() == null) {
         LOG.warn("Fragment not added or context is null, skip re-inflate", (Throwable) null);
         return;
      }

      // Copies are taken before the layout is replaced and written back before setupViews reads
      // them.
      float currentOffset = syncOffset;
      SubtitleSyncAdapter currentHost = subtitleHost;
      SubtitleController currentController = subtitleController;

      // The repeat is stopped because the buttons it belongs to are about to be removed. This
      // happens even when a later check returns early.
      if (repeatRunnable != null) {
         handler.removeCallbacks(repeatRunnable);
      }
      longPressStep = 0;

      scheduleAutoHide();

      Dialog dialog = getDialog();
      if (dialog == null) {
         LOG.warn("Dialog or window is null, cannot re-inflate layout", (Throwable) null);
         return;
      }

      Window window = dialog.getWindow();
      if (window == null) {
         LOG.warn("Window is null, cannot re-inflate layout", (Throwable) null);
         return;
      }

      ViewGroup contentView = (ViewGroup) window.getDecorView();
      ViewGroup contentFrame = contentView.findViewById(android.R.id.content);
      if (contentFrame == null) {
         LOG.warn("Content view is null, cannot re-inflate layout", (Throwable) null);
         return;
      }

      // The old views are removed before inflating, so the frame holds only the new layout.
      contentFrame.removeAllViews();

      Configuration origConfig = requireContext().getResources().getConfiguration();
      // This configuration copy takes its orientation from ScreenUtils and decides which
      // orientation's layout resources are inflated. The theme wrapper keeps the current theme.
      Configuration localConfig = new Configuration(origConfig);
      int localOrientation = ScreenUtils.getOrientation(requireContext());
      localConfig.orientation = localOrientation;

      Context themedCtx = new ContextThemeWrapper(
              requireContext().createConfigurationContext(localConfig),
              requireContext().getTheme()
      );
      // attachToRoot is false; the view is added to the frame only after setupViews has wired it.
      View newView = LayoutInflater.from(themedCtx)
              .inflate(R.layout.th_view_subtitle_sync_popup, contentFrame, false);

      syncOffset = currentOffset;
      subtitleHost = currentHost;
      subtitleController = currentController;
      // A long press cannot survive the rebuild, so its flag starts cleared.
      longPressActive = false;

      // Passing true skips rebinding, since the controller was carried over.
      setupViews(newView, true);

      // The kept offset is sent to the controller again so that it matches the value now shown.
      if (subtitleController != null && !Float.isNaN(currentOffset)) {
         subtitleController.setSyncOffset(currentOffset);
         LOG.info("Applied saved sync offset to renderer on orientation change: " + currentOffset);
      }

      contentFrame.addView(newView);

      if (newView instanceof ViewGroup) {
         ViewGroup popupLayout = (ViewGroup) newView;
         if (popupLayout.getChildCount() > 0) {
            View popupContent = popupLayout.getChildAt(0);
            if (popupContent != null) {
               FrameLayout.LayoutParams lp =
                       (FrameLayout.LayoutParams) popupContent.getLayoutParams();
               if (lp != null) {
                  int orientation = ScreenUtils.getOrientation(requireContext());
                  // Landscape places the panel at the right edge, vertically centred, with a 12 dp
                  // right margin; at density 2.75 that margin is 33 px. Portrait centres the panel
                  // with no margins.
                  if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                     lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                     int marginDp = 12;
                     int marginPx = (int) (marginDp * getResources().getDisplayMetrics().density);
                     lp.rightMargin = marginPx;
                     lp.leftMargin = 0;
                  } else {
                     lp.gravity = Gravity.CENTER;
                     lp.leftMargin = 0;
                     lp.rightMargin = 0;
                  }
                  lp.topMargin = 0;
                  lp.bottomMargin = 0;
                  popupContent.setLayoutParams(lp);

                  LOG.info("Set layout_gravity and margin in onConfigurationChanged: "
                          + (orientation == Configuration.ORIENTATION_LANDSCAPE
                          ? "END|CENTER_VERTICAL"
                          : "CENTER"));
              }
            }
         }
      }

      LOG.info("Re-inflated dialog layout on orientation change, offset=" + currentOffset);
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(2, android.R.style.Theme_Translucent_NoTitleBar);
   }

   @Override
   @NonNull
   public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(17170445);
         window.setLayout(-1, -1);
         WindowManager.LayoutParams attributes = window.getAttributes();
         // dimAmount 0 leaves the content behind the dialog undimmed. The flag bits are ORed in,
         // so flags already set are kept.
         attributes.dimAmount = 0.0F;
         attributes.flags |= 262176;
         window.setAttributes(attributes);
      }

      return dialog;
   }

   @Override
   @Nullable
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Uses the same orientation override as onConfigurationChanged, so the first inflation and
      // later rebuilds choose layout resources the same way.
      android.content.res.Configuration configuration = new android.content.res.Configuration(this.requireContext().getResources().getConfiguration());
      configuration.orientation = ScreenUtils.getOrientation(this.requireContext());
      Context configurationContext = this.requireContext().createConfigurationContext(configuration);
      Context themedContext = new ContextThemeWrapper(configurationContext, this.requireContext().getTheme());
      View view = LayoutInflater.from(themedContext).inflate(R.layout.th_view_subtitle_sync_popup, container, false);
      // Passing false makes setupViews bind the controller.
      this.setupViews(view, false);
      return view;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Every pending task is cancelled and the long press is reset, so nothing posted runs
      // against views that are gone. frozenOffset is left set, so onDismiss can still save a value
      // whose task was cancelled here.
      if (this.repeatRunnable != null) {
         this.handler.removeCallbacks(this.repeatRunnable);
      }

      this.longPressStep = 0;
      this.repeatRunnable = null;
      if (this.hideRunnable != null) {
         this.handler.removeCallbacks(this.hideRunnable);
         this.hideRunnable = null;
      }

      if (this.commitRunnable != null) {
         this.handler.removeCallbacks(this.commitRunnable);
         this.commitRunnable = null;
      }

      this.longPressActive = false;
   }

   @Override
   public final void onDismiss(@NonNull DialogInterface dialogInterface) {
      super.onDismiss(dialogInterface);
      float offset = this.syncOffset;
      // A pending value is saved here directly after its task is cancelled. This keeps the value
      // from being lost when the dialog closes before the 300 ms have passed.
      if (!Float.isNaN(this.frozenOffset)) {
         if (this.commitRunnable != null) {
            this.handler.removeCallbacks(this.commitRunnable);
         }

         offset = this.frozenOffset;
         if (this.subtitleController != null) {
            this.subtitleController.saveSyncOffset(offset);
            LOG.info("Save pending sync offset on dismiss: " + offset);
         } else {
            LOG.warn("Cannot save pending sync offset on dismiss: SubtitleController is null", (Throwable)null);
         }

         this.frozenOffset = Float.NaN;
      }

      // Example with initialOffset 0: a final offset of 0.3 gives delay and -0.1 gives advance. A
      // final offset of 0.04 is within 0.05, so it gives null.
      if (Math.abs(offset - this.initialOffset) > 0.05F) {
         j_2.c("result", offset > this.initialOffset ? "delay" : "advance", Analytics.getInstance(), "subtitle_sync_complete");
      } else {
         j_2.c("result", "null", Analytics.getInstance(), "subtitle_sync_complete");
      }

      // Clears the dialog reference held by the owner's controller. The owner must be a
      // ControllerHolder, or the cast throws.
      if (this.subtitleHost != null) {
         ((ControllerHolder) this.subtitleHost.owner).controller.subtitleSyncDialog = null;
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // The hide task is cancelled while the fragment is paused; onResume posts a fresh 8 s task.
      if (this.hideRunnable != null) {
         this.handler.removeCallbacks(this.hideRunnable);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // Binding again here picks up a controller that was not yet available when the dialog was
      // created.
      this.bindSubtitleController();
      this.scheduleAutoHide();
   }

   @Override
   public final void onStart() {
      super.onStart();
      View root = this.getView();
      if (root != null) {
         // Find the content view inside dialog
         ViewGroup contentView = (ViewGroup) root;
         // Positions the first child the same way onConfigurationChanged does. The root must be a
         // ViewGroup and that child must carry FrameLayout layout params, or the casts throw.
         if (contentView.getChildCount() != 0) {
            View child = contentView.getChildAt(0);
            if (child != null) {
               FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
               if (layoutParams != null) {
                  int orientation = ScreenUtils.getOrientation(this.requireContext());
                  if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                     layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                     int dpMargin = 12;
                     int marginPx = (int)(dpMargin * this.getResources().getDisplayMetrics().density);
                     layoutParams.rightMargin = marginPx;
                     layoutParams.leftMargin = 0;
                  } else {
                     layoutParams.gravity = Gravity.CENTER;
                     layoutParams.leftMargin = 0;
                     layoutParams.rightMargin = 0;
                  }
                  layoutParams.topMargin = 0;
                  layoutParams.bottomMargin = 0;
                  child.setLayoutParams(layoutParams);
                  String message = "Updated dialog content position in updateDialogContentPosition: " + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "END|CENTER_VERTICAL" : "CENTER");
                  LOG.info(message);
               }
            }
         }
      }
   }

   /**
    * Implemented by a host that can hand over its controller. bindSubtitleController looks for it
    * on subtitleHost only while no controller is set.
    */
   public interface SubtitleControllerProvider {
      SubtitleController getSubtitleController();
   }
}
