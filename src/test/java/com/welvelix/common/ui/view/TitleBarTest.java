/*
 * Tests the title bar's button overflow and the back buttons of its search and edit modes. Five
 * buttons with three visible slots place two buttons and a "more" button. The "more" button opens
 * a popup holding the other three, and a pick runs that button's action and clears the popup.
 * Search remembers the mode it was entered from, and leaving edit returns to view mode.
 */
package com.welvelix.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    /**
     * Each call builds a fresh activity with the title bar as its whole content, so tests share no
     * state.
     */
    private TitleBar newTitleBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar titleBar = new TitleBar(activity, null);
        activity.setContentView(titleBar);
        return titleBar;
    }

    /** Five buttons with three slots: two show, the "more" button takes the third and its menu runs the rest. */
    @Test
    public void buttonsBeyondTheVisibleCountGoToTheMoreMenu() {
        TitleBar titleBar = newTitleBar();
        List<String> clicked = new ArrayList<>();
        List<TitleBar.ButtonItem> buttons = new ArrayList<>();
        // Each button shares one icon, and its action records its own name, so the order of clicks
        // can be checked.
        for (int i = 0; i < 5; i++) {
            String name = "b" + i;
            buttons.add(new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.th_ic_vector_more),
                    new TitleBar.ButtonText(name), view -> clicked.add(name)));
        }
        // The configuration is changed through a reset and only takes effect when apply is called.
        titleBar.getConfigure().reset().setTitle("Title").setButtons(buttons).setVisibleButtonCount(3).apply();

        LinearLayout container = titleBar.viewBar.buttonContainer;
        // Three slots hold b0, b1 and the "more" button.
        assertEquals(3, container.getChildCount());
        // Index 1 is b1 and records "b1"; index 2 is the "more" button and opens the popup.
        container.getChildAt(1).findViewById(R.id.icon).performClick();
        container.getChildAt(2).findViewById(R.id.icon).performClick();
        assertNotNull(titleBar.popupWindow);
        ViewGroup menu = (ViewGroup) titleBar.popupWindow.getContentView();
        // The popup lists the three buttons left over, b2 to b4, so index 2 is b4.
        assertEquals(3, menu.getChildCount());
        menu.getChildAt(2).performClick();
        assertEquals(List.of("b1", "b4"), clicked);
        // After a pick the popup reference is cleared as well as the menu's action having run.
        assertEquals(null, titleBar.popupWindow);
    }

    /** Leaving search returns to the section shown before it; leaving edit returns to the view section. */
    @Test
    public void backButtonsLeaveSearchAndEdit() {
        TitleBar titleBar = newTitleBar();
        // The edit section is given one right button before edit mode is shown.
        titleBar.editBar.rightButtonCount = 1;
        // Search is entered from edit, so its back button is expected to return to edit, not to
        // view.
        titleBar.setTitleMode(TitleBar.TitleMode.Edit);
        titleBar.setTitleMode(TitleBar.TitleMode.Search);
        assertEquals(View.VISIBLE, titleBar.searchBar.root.getVisibility());

        titleBar.searchBar.backButton.performClick();
        assertEquals(TitleBar.TitleMode.Edit, titleBar.getTitleMode());
        // The edit section's left button leaves edit for view mode, showing the view section and
        // hiding the edit section.
        titleBar.editBar.leftButton.performClick();
        assertEquals(TitleBar.TitleMode.View, titleBar.getTitleMode());
        assertEquals(View.VISIBLE, titleBar.viewBar.root.getVisibility());
        assertEquals(View.GONE, titleBar.editBar.root.getVisibility());
    }
}
