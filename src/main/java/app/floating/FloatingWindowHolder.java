package app.floating;

import androidx.annotation.Nullable;

import app.player.ui.FloatingWindowView;

/** The floating window on the screen, if one is. */
public final class FloatingWindowHolder {
    @Nullable
    public static FloatingWindowView instance;

    private FloatingWindowHolder() {
    }
}
