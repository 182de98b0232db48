/*
 * Checks how the security question view maps question codes to the string array. Codes count from
 * 1, so code 3 shows the third question at index 2. An unknown code such as 99 leaves the earlier
 * choice in place. Clicking the view opens a popup list; picking position 4 closes the popup and
 * selects code 5, whose text is shown and returned as the selection.
 */
package com.drasavik.main.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.data.SecurityHelper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionViewTest {

    @Test
    public void aSavedCodeSelectsItsQuestionAndAPickFromTheListReplacesIt() {
        // The theme is set on the built activity before setup, because it has to be in place
        // before the activity creates its views.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        SecurityQuestionView view = new SecurityQuestionView(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        // The expected texts come from the same array resource the view uses.
        String[] questions = activity.getResources().getStringArray(R.array.security_questions);

        // Code 3 shows questions[2], so codes are one more than array indexes.
        view.setDefaultQuestionCode(3);
        assertEquals(questions[2], view.questionText.getText().toString());
        // Code 99 is past the array, and the saved selection stays at code 3 with its text.
        view.setDefaultQuestionCode(99);
        SecurityHelper saved = view.getSelectedSecurityQuestionInfo();
        assertEquals(3, saved.questionCode);
        assertEquals(questions[2], saved.question);

        // Clicking the view opens its popup question list.
        view.performClick();
        assertTrue(view.popupWindow.isShowing());
        ListView list = view.popupWindow.getContentView().findViewById(R.id.questionListView);
        // Position 4 in the list maps to code 5 and questions[4]; the looper is idled so the
        // popup's dismissal is processed.
        list.performItemClick(null, 4, 4L);
        ShadowLooper.idleMainLooper();
        assertFalse(view.popupWindow.isShowing());
        SecurityHelper picked = view.getSelectedSecurityQuestionInfo();
        assertEquals(5, picked.questionCode);
        assertEquals(questions[4], picked.question);
        assertEquals(questions[4], view.questionText.getText().toString());
    }
}
