/*
 * Static UI helpers for activities. They dismiss the verification-code dialog, and map view-mode,
 * sort and dialog-type codes to icons, labels and percentages. Others turn URI strings into
 * Intents, build language display names and colored HTML, paint gradient text, and check or
 * request the default-browser role. The methods keep no shared state: parseLocale feeds
 * getLanguageDisplayName, and requestDefaultBrowserRole calls BrowserRoleIntents on API 29 and
 * later.
 */
package app.ui;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.w_2;
import androidx.fragment.app.DialogFragment;

import app.module.AppContext;
import app.module.Logger;
import androidx.activity.result.ActivityResultLauncher;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import java.net.URISyntaxException;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public final class AppUiHelpers {
    public static final Logger log = new Logger(Logger.createTag(""));

    public static void dismissVerificationDialog(VerifyEmailActivity verifyEmailActivity) {
        // The dialog is looked up by its fragment tag, so a tag that does not match the one used
        // when showing it leaves it open.
        DialogFragment fragment = (DialogFragment) verifyEmailActivity.getSupportFragmentManager().findFragmentByTag("SendVerificationCodeDialog");
        if (fragment == null) {
            return;
        }

        // ActivityAwareDialog instances are dismissed through dismissSafely with the activity;
        // other fragments call dismiss directly, and any exception, such as the
        // IllegalStateException thrown after state is saved, is only logged.
        if (fragment instanceof ActivityAwareDialog) {
            ActivityAwareDialog dlg = (ActivityAwareDialog) fragment;
            dlg.dismissSafely(verifyEmailActivity);
        } else {
            try {
                fragment.dismiss();
            } catch (Exception e) {
                log.error(null, e);
            }
        }
    }

    public static int getViewModeIcon(int viewMode) {
        // Branches on the value returned for viewMode: 0 normal grid, 1 large grid, 2 normal list,
        // and any other value the small grid icon.
        int w2 = w_2.a(viewMode);
        switch(w2) {
            case 0:
                return R.drawable.ic_vector_icon_normal_grid;
            case 1:
                return R.drawable.ic_vector_icon_large_grid;
            case 2:
                return R.drawable.ic_vector_icon_normal_list;
            default:
                return R.drawable.ic_vector_icon_small_grid;
        }
    }

    public static Intent parseIntentUri(String uriString) {
        // Empty or null input gives null rather than an Intent.
        if (TextUtils.isEmpty(uriString)) {
            return null;
        } else if (uriString.startsWith("intent://")) {
            try {
                return Intent.parseUri(uriString, 1);
            } catch (URISyntaxException e) {
                log.error(null, e);
                return null;
            }
        } else {
            // Any other string, whether http, market or otherwise, becomes a plain VIEW intent on
            // the parsed Uri.
            return new Intent("android.intent.action.VIEW", Uri.parse(uriString));
        }
    }

    /**
     * Type 1 gives 40, 2 gives 15, 3 gives 30, and any other value 50.
     */
    public static int getDialogPercent(int dialogType) {
        if (dialogType == 1) {
            return 40;
        } else if (dialogType == 2) {
            return 15;
        } else {
            return dialogType == 3 ? 30 : 50;
        }
    }

    public static String getLanguageDisplayName(String language) {
        if ("".equals(language)) {
            return "";
        } else if ("".equals(language)) {
            return "\u7e41\u9ad4\u4e2d\u6587\uff08\u81fa\u7063\uff09";
        } else if ("".equals(language)) {
            return "\u7e41\u9ad4\u4e2d\u6587\uff08\u9999\u6e2f\uff09";
        } else {
            // A null language reaches here and gets a null locale, so it shows the localized
            // "auto" label.
            Locale locale = parseLocale(language);
            if (locale == null) {
                return AppContext.context.getString(R.string.auto);
            } else {
                // The name is rendered in the locale itself, and a lowercase first letter is
                // raised, so a name such as "français" becomes "Français"; names shorter than two
                // characters are returned unchanged.
                String displayName = locale.getDisplayName(locale);
                if (displayName.length() >= 2) {
                    char[] chars = displayName.toCharArray();
                    if (Character.isLowerCase(chars[0])) {
                        return Character.toUpperCase(chars[0]) + displayName.substring(1);
                    }
                }

                return displayName;
            }
        }
    }

    /**
     * Codes 0 to 5 map to date, name and size orders, each in both directions; any other code
     * returns null, which callers must handle.
     */
    public static String getSortLabel(int sort, Context context) {
        switch(sort) {
            case 0:
                return context.getString(R.string.date_new_to_old);
            case 1:
                return context.getString(R.string.date_old_to_new);
            case 2:
                return context.getString(R.string.name_a_to_z);
            case 3:
                return context.getString(R.string.name_z_to_a);
            case 4:
                return context.getString(R.string.size_large_to_small);
            case 5:
                return context.getString(R.string.size_small_to_large);
            default:
                return null;
        }
    }

    public static Spanned formatColoredHtml(Context context, int colorResId, String text) {
        if (text == null) {
            return null;
        } else {
            // Newlines are removed before parsing. Each "{" opens a font tag and each "}" closes
            // one, so "Tap {here}" becomes Tap <font color = "#336699">here</font> for color
            // 0xFF336699.
            text = text.replace("\n", "");
            String colorHex = Integer.toHexString(context.getColor(colorResId));
            // toHexString drops leading zeros. An opaque color gives eight digits, for example
            // "ff336699", and the alpha pair is cut to leave "336699"; other lengths are used as
            // they are.
            String color = "<font color = \"#" + ((colorHex.length() == 8) ? colorHex.substring(2, 8) : colorHex) + "\">";
            text = text.replace("{", color).replace("}", "</font>");
            return Html.fromHtml(text);
        }
    }

    public static boolean isDefaultBrowser(Context appContext) {
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://google.com"));
        PackageManager pm = appContext.getPackageManager();
        // MATCH_DEFAULT_ONLY resolves only to the activity that would open the link without a
        // chooser.
        ResolveInfo resolveInfo = pm.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String resolverPackageName = null;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            resolverPackageName = resolveInfo.activityInfo.packageName;
        }

        // True only when that resolved activity belongs to this app's package; a null resolution
        // compares as unequal and gives false.
        return TextUtils.equals(appContext.getPackageName(), resolverPackageName);
    }

    public static Locale parseLocale(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            String language = null;
            String country = null;
            // "zh_TW" gives Locale("zh", "TW"), while a key without an underscore, such as "en",
            // becomes a language-only locale.
            if (key.contains("_")) {
                String[] arr = key.split("_");
                language = arr[0];
                country = arr[1];
            }

            if (country != null) {
                return new Locale(language, country);
            } else {
                return new Locale(key);
            }
        }
    }

    public static void applyGradientText(AppLicenseUpgradeActivity activity, TextView textView) {
        int[] colors = new int[]{activity.getColor(R.color.pro_gradient_start), activity.getColor(R.color.pro_gradient_end)};
        float[] positions = new float[]{0.0F, 1.0F};
        // The start color is set as plain text color too, so text drawn before the shader takes
        // effect still has that color.
        textView.setTextColor(activity.getColor(R.color.pro_gradient_start));
        // The gradient runs from x 0 to the measured width of the current text and from y 0 to the
        // text size, so it must be reapplied after the text or size changes; CLAMP holds the end
        // colors beyond those points.
        LinearGradient gradientSpan = new LinearGradient(0.0F, 0.0F, textView.getPaint().measureText(textView.getText().toString()), textView.getTextSize(), colors, positions, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradientSpan);
        textView.invalidate();
    }

    public static void requestDefaultBrowserRole(Context context, ActivityResultLauncher<Intent> callback) {
        Intent result;
        // RoleManager is only available from Android Q; earlier versions open the system
        // default-apps settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
            result = BrowserRoleIntents.createBrowserRoleIntent(roleManager);
            callback.launch(result, null);
        } else {
            result = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
            // The same "default_browser" key is sent both as a direct extra and inside the
            // fragment-args bundle that the settings screen reads.
            result.putExtra(":settings:fragment_args_key", "default_browser");
            Bundle args = new Bundle();
            args.putString(":settings:fragment_args_key", "default_browser");
            result.putExtra(":settings:show_fragment_args", args);
            // NEW_TASK lets the settings screen start even when the given context is not an
            // activity.
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.launch(result, null);
        }

    }
}
