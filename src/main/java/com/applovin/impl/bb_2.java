package com.applovin.impl;

import app.ui.dialog.AlbumSelectDialog;

import com.drasavik.main.model.AlbumWithCoverTask;

/**
 * Runnable posted to the main thread that dispatches on kind. Kind 1: the album picker created a
 * new album, which becomes the picked one.
 */
public final class bb_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public bb_2(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default: {
                AlbumSelectDialog dialog = (AlbumSelectDialog) target;
                AlbumWithCoverTask created = (AlbumWithCoverTask) data;
                dialog.returnResult(created.album.id, created.album.name);
                dialog.dismissAllowingStateLoss();
                break;
            }
        }
    }
}
