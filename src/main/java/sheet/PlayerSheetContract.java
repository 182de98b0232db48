package sheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import app.player.ui.SubtitleOffsetDialog;

/**
 * The player's bottom sheets of one activity, stacked: showing a sheet hides the one below it,
 * and dismissing it (or pressing back on it) brings that one back.
 */
public final class PlayerSheetContract {
    private static final Map<Activity, PlayerSheetContract> INSTANCES = new WeakHashMap<>();

    public final Activity activity;
    /** The activity's content view, which the sheets attach themselves to. */
    public ViewGroup rootView;
    public final Stack<SubtitleViewEntry> viewStack = new Stack<>();

    /** A sheet view of the player, shown on the activity's content view. */
    public interface SheetView {
        void show();

        void dismiss();

        void hide();

        void makeVisible();

        void setOnDismissListener(OnDismissListener listener);

        void setOnKeyListener(View.OnKeyListener listener);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static final class SubtitleViewEntry {
        public final View view;

        public SubtitleViewEntry(View view) {
            this.view = view;
        }
    }

    private PlayerSheetContract(Activity activity) {
        this.activity = activity;
    }

    /** The sheets of the activity that context belongs to. */
    public static synchronized PlayerSheetContract getInstance(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        PlayerSheetContract contract = INSTANCES.get(activity);
        if (contract == null) {
            contract = new PlayerSheetContract(activity);
            INSTANCES.put(activity, contract);
            // The contract holds its activity, so its entry goes when the activity is destroyed.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        INSTANCES.remove(owner);
                    }
                });
            }
        }
        return contract;
    }

    /** Shows sheet on top of the others; sheet must be a View. */
    public void show(SheetView sheet) {
        View view = (View) sheet;
        if (rootView == null) {
            rootView = activity.findViewById(android.R.id.content);
        }
        SubtitleViewEntry below = viewStack.isEmpty() ? null : viewStack.peek();
        if (below != null) {
            ((SheetView) below.view).hide();
        }
        SubtitleViewEntry entry = new SubtitleViewEntry(view);
        viewStack.push(entry);
        sheet.setOnDismissListener(() -> onDismissed(entry));
        sheet.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                sheet.dismiss();
            }
            return true;
        });
        view.setFocusableInTouchMode(true);
        sheet.show();
        view.requestFocus();
    }

    private void onDismissed(SubtitleViewEntry entry) {
        boolean wasTop = !viewStack.isEmpty() && viewStack.peek() == entry;
        viewStack.remove(entry);
        if (wasTop && !viewStack.isEmpty()) {
            View view = viewStack.peek().view;
            ((SheetView) view).makeVisible();
            view.requestFocus();
        }
    }

    /** The sheet on top, or null when none shows. */
    public SheetView getCurrentSheet() {
        return viewStack.isEmpty() ? null : (SheetView) viewStack.peek().view;
    }

    /** The subtitle settings sheet among the open sheets, or null. */
    public SubtitleOffsetDialog getSubtitleOffsetDialog() {
        for (int i = viewStack.size() - 1; i >= 0; i--) {
            View view = viewStack.get(i).view;
            if (view instanceof SubtitleOffsetDialog) {
                return (SubtitleOffsetDialog) view;
            }
        }
        return null;
    }
}
