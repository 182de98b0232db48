/*
 * Creates a new, empty SurfaceControl transaction for callers to fill and apply.
 */
package app.ui;

import android.view.SurfaceControl;

public final class SurfaceTransactions {
    public static SurfaceControl.Transaction createTransaction() {
        return new SurfaceControl.Transaction();
    }
}
