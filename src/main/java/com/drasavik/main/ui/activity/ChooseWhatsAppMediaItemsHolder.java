/*
 * Holds a final reference to the ChooseWhatsAppMediaItemsActivity passed at construction and does
 * nothing else with it.
 */
package com.drasavik.main.ui.activity;

public final class ChooseWhatsAppMediaItemsHolder {
    public final ChooseWhatsAppMediaItemsActivity activity;

    public ChooseWhatsAppMediaItemsHolder(ChooseWhatsAppMediaItemsActivity chooseWhatsAppMediaItemsActivity) {
        this.activity = chooseWhatsAppMediaItemsActivity;
    }
}
