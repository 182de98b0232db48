/*
 * Swaps the owner layout's badge from its icon to a text count when run, so the update can be
 * posted as a task.
 */
package app.ui.widget;

import android.view.View;

import app.util2.LocaleProvider;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

import java.util.Arrays;
import java.util.Locale;

public final class BadgeCountUpdater implements Runnable {
    public final MovableFloatingActionButtonLayout owner;
    public final int count;

    public BadgeCountUpdater(MovableFloatingActionButtonLayout owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        MovableFloatingActionButtonLayout owner = this.owner;
        owner.badgeIcon.setVisibility(View.GONE);
        owner.badgeText.setVisibility(View.VISIBLE);
        int number = count;

        String text;
        // Any count up to 999 is printed with the app locale's digits, and negatives also take
        // this path. A count of 1000 or more becomes three middle dots instead.
        if (number <= 999) {
            Locale locale = LocaleProvider.getLocale();

            text = String.format(locale, "%d", Arrays.copyOf(new Object[]{number}, 1));
        }
        else {
            text = "\u00b7\u00b7\u00b7";
        }
        owner.badgeText.setText(text);
    }
}
