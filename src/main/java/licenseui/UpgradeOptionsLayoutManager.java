package licenseui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays out the upgrade page's plans, one under another. */
public final class UpgradeOptionsLayoutManager extends LinearLayoutManager {
    public UpgradeOptionsLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
