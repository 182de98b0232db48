/*
 * Runnable that shows the main page of MainActivity and then selects its Downloaded tab, in that
 * order.
 */
package app.listener;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Brings MainActivity to its Downloaded tab after a download-complete notification opened it.
 */
public final class MainTabRunnable implements Runnable {

    /**
     * The shown constructor sets only 0; run does nothing for any other value.
     */
    public final int kind;
    public final Object payload;

    public MainTabRunnable(MainActivity activity) {
        kind = 0;
        payload = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((MainActivity) payload).showMainPage();
                ((MainActivity) payload).getTabDelegate().selectByTag("Downloaded");
                break;
            }
        }
    }
}
