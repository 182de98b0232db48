package com.ironsource;

import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

/**
 * Redraws a screen's list, chosen by kind. 1: the WhatsApp media list after select all changed;
 * 3: the developer screen's entries after the remote config was refreshed.
 */
public final class oi_2 implements Runnable {
    public final Object target;
    public final int kind;

    public oi_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ChooseWhatsAppMediaItemsActivity) target).mediaAdapter.notifyDataSetChanged();
                break;
            case 3:
                ((DeveloperActivity) target).loadInfoItems();
                break;
        }
    }
}
