package com.applovin.impl.communicator;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Runnable that dispatches on kind. 4: MainActivity's back press led to Play's review, which has
 * ended well, so it goes on leaving the app.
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
