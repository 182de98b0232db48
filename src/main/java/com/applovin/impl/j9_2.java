package com.applovin.impl;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Runnable that dispatches on kind. 2: MainActivity, opened after a file was shared into the app,
 * shows the Downloaded tab and drops the launch source.
 */
public final class j9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default: {
                MainActivity activity = (MainActivity) target;
                if (activity.isFinishing() || activity.getTabDelegate() == null) {
                    return;
                }
                activity.getTabDelegate().selectByTag("Downloaded");
                activity.launchFrom = null;
                break;
            }
        }
    }
}
