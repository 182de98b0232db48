/*
 * Helpers for the video player's screens: progress and time values in whole seconds, a MediaItem
 * built from one adapter row, the toolbar actions to show, and window insets for placing controls.
 * The toolbar methods build on each other: getToolbarActions parses the saved list,
 * getToolbarActionsWithEdit appends the edit entry, and getToolbarActionsForItem drops favorites
 * for online items. Both inset methods take the largest value per side across inset types and the
 * cutout, then fall back to system dimensions.
 */
package vs;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.Logger;

import java.util.ArrayList;

import app.model.MediaItem;
import app.model.ToolbarAction;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

import app.cast.CastingAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.util2.ScreenUtils;

import app.settings.AppPreferences;

public final class ThVideoPlayerUtils {
    /**
     * Also used by CaptureResultListener to log capture results.
     */
    public static final Logger LOG = new Logger("ThVideoPlayerUtils");

    public static int getProgressPercent(long position, long duration) {
        if (position == 0L) {
            return 0;
        } else {
            // Both values are floored to whole seconds before dividing, and integer division
            // rounds down: 61500 ms of 123000 ms gives 61 * 100 / 123 = 49.
            int positionSeconds = (int) Math.floor((double) position / 1000.0);
            int durationSeconds = (int) Math.floor((double) duration / 1000.0);
            int percent;
            // A duration under one second gives 0 instead of dividing by zero; the clamps below
            // keep a negative result at 0 and a position past the end at 100.
            if (durationSeconds > 0) {
                percent = positionSeconds * 100 / durationSeconds;
            } else {
                percent = 0;
            }

            if (percent < 0) {
                percent = 0;
            }

            if (percent > 100) {
                percent = 100;
            }

            return percent;
        }
    }

    public static MediaItem readMediaItem(CastingAdapter adapter, int position) {
        Uri uri = adapter.getUri(position);
        String name = adapter.getName(position);
        long id = adapter.getId(position);
        // The adapter's isAudio value fills the fourth MediaItem argument.
        boolean checked = adapter.isAudio(position);
        String path = adapter.getPath(position);
        String mimeType = adapter.getMimeType(position);
        Bundle extras = adapter.getExtras(position);
        return new MediaItem(id, uri, name, checked, path, mimeType, extras);
    }

    /**
     * Reads the saved toolbar actions, a JSON array of action ids, falling back to the defaults.
     */
    public static ArrayList getToolbarActions(Context context) {
        String saved = AppPreferences.prefs.getString(context, "toolbar_actions", null);
        // Missing, empty or non-array text gives a new copy of DEFAULT_ACTIONS, so callers may
        // change the returned list.
        if (TextUtils.isEmpty(saved)) {
            return new ArrayList(ToolbarAction.DEFAULT_ACTIONS);
        } else {
            String trimmed = saved.trim();
            if (!trimmed.startsWith("[")) {
                return new ArrayList(ToolbarAction.DEFAULT_ACTIONS);
            } else {
                try {
                    JSONArray array = new JSONArray(trimmed);
                    ArrayList actions = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        // Non-numeric entries fall back to Integer.MIN_VALUE and are skipped,
                        // while a numeric string such as "5" reads as 5; ids with no matching
                        // action, or whose action is unavailable, are dropped, and repeated ids
                        // are kept.
                        int id = array.optInt(i, Integer.MIN_VALUE);
                        if (id != Integer.MIN_VALUE) {
                            ToolbarAction found = null;
                            for (ToolbarAction action : ToolbarAction.values()) {
                                if (action.id == id) {
                                    found = action;
                                    break;
                                }
                            }

                            if (found != null && found.available) {
                                actions.add(found);
                            }
                        }
                    }

                    // FAVORITE is removed only from a parsed list, not from the defaults, and
                    // remove takes out just its first occurrence.
                    actions.remove(ToolbarAction.FAVORITE);
                    return actions;
                } catch (JSONException e) {
                    return new ArrayList(ToolbarAction.DEFAULT_ACTIONS);
                }
            }
        }
    }

    public static ArrayList getToolbarActionsWithEdit(Context context) {
        ArrayList actions = getToolbarActions(context);
        ArrayList result = new ArrayList(actions);
        // EDIT_TOOLBAR is appended last, at most once, and only to a non-empty list; an empty
        // saved array stays empty.
        if (!result.isEmpty()) {
            if (!result.contains(ToolbarAction.EDIT_TOOLBAR)) {
                result.add(ToolbarAction.EDIT_TOOLBAR);
            }
        }

        return result;
    }

    public static ArrayList getToolbarActionsForItem(Context context, @Nullable MediaItem item) {
        ArrayList actions = getToolbarActionsWithEdit(context);
        if (item != null) {
            BaseBundle extras = item.extras;
            if (extras != null) {
                // Either extras flag marks the item as online; a null item or null extras keeps
                // the full list.
                if (extras.getBoolean("th_vp_online_playback", false) || extras.getBoolean("is_online", false)) {
                    // Online items cannot be added to favorites.
                    ArrayList filtered = new ArrayList();
                    int size = actions.size();
                    for (int i = 0; i < size; i++) {
                        Object action = actions.get(i);
                        if ((ToolbarAction) action != ToolbarAction.FAVORITE) {
                            filtered.add(action);
                        }
                    }

                    return filtered;
                }
            }
        }

        return actions;
    }

    public static long toSeconds(long millis) {
        // Floors toward negative infinity, so 1999 gives 1 and -1 gives -1, and the int cast
        // limits the result to the int range.
        return (int) Math.floor(millis * 1.0 / 1000.0);
    }

    public static int getClampedSeconds(long value, long limit) {
        // A non-positive value or limit gives 0, as does a limit under 1000 ms; otherwise the
        // smaller whole-second count wins, so 7500 and 5200 give 5.
        if (value > 0L && limit > 0L) {
            value /= 1000L;
            limit /= 1000L;
            if (limit <= 0L) {
                return 0;
            } else {
                return value > limit ? (int) limit : (int) value;
            }
        } else {
            return 0;
        }
    }

    @NonNull
    public static Insets getSystemBarInsets(@NonNull WindowInsetsCompat windowInsets, @NonNull Context context) {
        // Left, top and right take the largest of the first two inset types and the cutout's safe
        // insets; bottom comes only from the first type.
        Insets insetsTypeMask = windowInsets.getInsets(647);

        int left = insetsTypeMask.left;
        int top = insetsTypeMask.top;
        int right = insetsTypeMask.right;

        Insets statusBarInsets = windowInsets.getInsets(128);
        left = Math.max(left, statusBarInsets.left);
        top = Math.max(top, statusBarInsets.top);
        right = Math.max(right, statusBarInsets.right);

        DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();
        if (cutout != null) {
            left = Math.max(left, cutout.getSafeInsetLeft());
            // The cutout's top inset counts only from API 28.
            top = Math.max(top, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? cutout.getSafeInsetTop() : 0);
            right = Math.max(right, cutout.getSafeInsetRight());
        }

        int statusBarHeight;
        Logger logger = ScreenUtils.LOG;
        // Top is raised to at least the system status_bar_height dimension, or to 25 dp when that
        // is missing: at density 2.75 this is 68 px.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            statusBarHeight = (int) (density * 25.0F);
        }
        top = Math.max(top, statusBarHeight);

        return Insets.of(left, top, right, insetsTypeMask.bottom);
    }

    @NonNull
    public static Insets getSafeAreaInsets(@NonNull WindowInsetsCompat windowInsets, @Nullable Context context) {
        // The result's top is always 0; left, right and bottom take the largest value among
        // several inset types and the cutout's safe insets.
        Insets insetsTypeMask = windowInsets.getInsets(647);
        int sdkInt = Build.VERSION.SDK_INT;

        // From API 30 the same types are also read ignoring visibility, so hidden bars still
        // count.
        if (sdkInt >= 30) {
            Insets gestureInsets = windowInsets.getInsetsIgnoringVisibility(647);
            insetsTypeMask = Insets.of(Math.max(insetsTypeMask.left, gestureInsets.left), Math.max(insetsTypeMask.top, gestureInsets.top),
                    Math.max(insetsTypeMask.right, gestureInsets.right), Math.max(insetsTypeMask.bottom, gestureInsets.bottom));
        }

        Insets rightInset = windowInsets.getInsets(32);
        Insets bottomInset = windowInsets.getInsets(64);

        int bottom = Math.max(insetsTypeMask.bottom, Math.max(rightInset.bottom, bottomInset.bottom));
        int left = insetsTypeMask.left;
        int right = insetsTypeMask.right;

        Insets leftInset = windowInsets.getInsets(128);
        left = Math.max(left, leftInset.left);
        right = Math.max(right, leftInset.right);
        bottom = Math.max(bottom, leftInset.bottom);

        DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();
        if (cutout != null) {
            left = Math.max(left, cutout.getSafeInsetLeft());
            right = Math.max(right, cutout.getSafeInsetRight());
            // The cutout's bottom inset counts only from API 28.
            bottom = Math.max(bottom, sdkInt >= 28 ? cutout.getSafeInsetBottom() : 0);
        }

        // Applies only when nothing above gave a bottom inset and a context is present:
        // ScreenUtils' navigation bar height is used, and if that is 0 in portrait, the system
        // navigation_bar_height dimension is used instead.
        if (context != null && bottom == 0) {
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);

            if (navigationBarHeight == 0 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
            bottom = Math.max(bottom, navigationBarHeight);
        }
        return Insets.of(left, 0, right, bottom);
    }
}
