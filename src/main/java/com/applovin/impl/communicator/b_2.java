package com.applovin.impl.communicator;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Runnable that dispatches on kind. 4: MainActivity's back press led to Play's review, which has
 * ended well, so it goes on leaving the app. 7: the media picker listed its videos and chose the
 * selection; its download button follows the selected count.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                app.ui.dialog.ImageVideoSelectDialogFragment dialog = (app.ui.dialog.ImageVideoSelectDialogFragment) target;
                if (dialog.isAdded()) {
                    dialog.refreshButtonState();
                }
                break;
            }
            case 4:
            default: {
                MainActivity activity = (MainActivity) target;
                if (!activity.isFinishing()) {
                    activity.exitApp();
                }
                break;
            }
        }
    }
}
