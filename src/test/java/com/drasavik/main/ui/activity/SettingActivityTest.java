/*
 * Exercises SettingActivity's settings list by finding rows by their visible title and clicking
 * their switch or text area. open builds the activity as visible and idles the main looper. row
 * forces a measure and layout of the RecyclerView so rows are bound as children, then matches the
 * title against either of two label ids. toggle clicks a row's switch and runs the posted work.
 * One test checks that switches write their preferences and stop or start ToolbarService; the
 * other checks the dialogs and screens that rows open, and the password gate on the version line's
 * long press.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.controller.AppSettings;
import app.util2.IntentDispatcher;

import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.business.download.service.ToolbarService;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import social.media.downloader.video.picture.saver.R;

/** Each settings row does what it says: switches persist their preference, rows open their screen or dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    // The dispatcher keeps the application it was first asked with: this test's one, and none after it.
    @Before
    @After
    public void forgetTheDispatchersApplication() {
        // setStaticField writes the field by its name through reflection, so renaming the field in
        // IntentDispatcher breaks this at run time rather than at compile time.
        ReflectionHelpers.setStaticField(IntentDispatcher.class, "instance", null);
    }

    private SettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // visible() attaches the window, so views can be measured and clicked as on a screen.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The row with this title, laid out on a screen tall enough for every row. */
    private static View row(SettingActivity activity, int title) {
        RecyclerView list = activity.findViewById(R.id.rv_setting);
        // An exact height of 20000 pixels lays out far more rows than a phone screen would. With a
        // screen-sized height, rows further down would not be children, and row would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The title is resolved from its resource, so the comparison follows whatever locale the
        // test runs in.
        String text = activity.getString(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Switch rows and text rows label their title with different ids, so both are tried.
            // findViewById gives null for the id a row lacks, which the null check skips.
            for (int id : new int[]{R.id.tv_left, R.id.tv_item_name}) {
                TextView label = child.findViewById(id);
                // contentEquals compares the String with whatever CharSequence the label holds,
                // such as a Spannable.
                if (label != null && text.contentEquals(label.getText())) {
                    return child;
                }
            }
        }
        // Throwing AssertionError makes a missing row fail the test with the title in its message.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     * The dialog's input field is reached this way because the test knows no id for it.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check runs on every pass, so a leaf view that is not an EditText ends the
        // loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void toggle(SettingActivity activity, int title) {
        row(activity, title).findViewById(R.id.sw_function_switch_item_button).performClick();
        // Idling lets posted preference writes and service calls finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchesPersistTheirPreference() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = open();

        toggle(activity, R.string.download_completion_alert);
        // With a default of true, this passes only if false was actually written, so one click
        // must switch the alert off.
        assertFalse(AppSettings.prefs.getBoolean(app, "download_notification_enable", true));
        // The starting value is not fixed by the test; only the flip caused by one click is
        // checked.
        boolean screenshots = AppSettings.isScreenshotAllowed(app);
        toggle(activity, R.string.allow_screenshot);
        assertEquals(!screenshots, AppSettings.isScreenshotAllowed(app));
        toggle(activity, R.string.setting_intercept_browser_ads);
        // The default here is false, so the click must have stored true.
        assertTrue(AppSettings.prefs.getBoolean(app, "intercept_browser_ad_enabled", false));

        // the toolbar switch stops its service, and starts it again
        toggle(activity, R.string.toolbar_setting);
        assertFalse(AppSettings.prefs.getBoolean(app, "allow_toolbar", true));
        // shadowOf(app) records stopService calls made through the application; the stop must name
        // ToolbarService.
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        toggle(activity, R.string.toolbar_setting);
        assertTrue(AppSettings.prefs.getBoolean(app, "allow_toolbar", false));
        // The second click must write true and start the same service again.
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirDialogsAndScreens() {
        SettingActivity activity = open();
        // Both dialog rows are clicked before a single idle, and both fragments are expected
        // afterwards.
        row(activity, R.string.dark_mode).findViewById(R.id.ll_item_text).performClick();
        row(activity, R.string.default_download_location).findViewById(R.id.ll_item_text).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChooseDarkModeDialogFragment"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChooseDownloadLocationDialogFragment"));

        // rows and screens are parallel arrays. The null entry in screens marks the share row,
        // which must start a chooser instead of a named screen.
        int[] rows = {R.string.change_language, R.string.feedback, R.string.setting_privacy_policy, R.string.setting_share};
        String[] screens = {ChooseLanguageActivity.class.getName(), FeedbackActivity.class.getName(),
                PrivacyPolicyActivity.class.getName(), null};
        for (int i = 0; i < rows.length; i++) {
            row(activity, rows[i]).findViewById(R.id.ll_item_text).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screens[i] != null) {
                assertEquals(screens[i], started.getComponent().getClassName());
                // A non-null resolve result means the target activity is declared in the manifest
                // Robolectric loaded.
                assertNotNull(started.resolveActivityInfo(activity.getPackageManager(), 0));
            } else {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            }
        }

        // the version line hides the developer screen behind a password
        View version = activity.findViewById(R.id.tv_version);
        version.performLongClick();
        ShadowLooper.idleMainLooper();
        DialogFragment pin = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("developerPanelConfirmDialog");
        AlertDialog dialog = (AlertDialog) pin.getDialog();
        // The typed text is the password the test treats as wrong.
        editText(dialog.getWindow().getDecorView()).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // a wrong password keeps the door shut and the dialog open
        assertTrue(dialog.isShowing());
        assertFalse(AppSettings.prefs.getBoolean(activity, "developer_door_opened", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // once opened, the long press goes straight in
        AppSettings.prefs.putBoolean(activity, "developer_door_opened", true);
        // There is no looper idle before the assertion, so the developer screen must be started
        // directly from the long-click handler.
        version.performLongClick();
        assertEquals(DeveloperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
