/*
 * Wraps one deferred call chosen by opcode. Opcodes 0, 1 and 2 forward both payloads to static
 * helpers on ActivityHandler, b_2 and PlayerView. Any other opcode opens the permission-guide
 * screen from a permission-request activity. The constructor takes the opcode first, and c and d
 * must match the casts in the chosen branch.
 */
package com.adjust.sdk;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import com.applovin.impl.e3_2;
import com.applovin.impl.mediation.b_2;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.ArrayList;

// Deferred task: b selects the action, c and d carry its arguments.
public final class m_2
        implements Runnable {
    public final Object c;
    public final int b;
    public final Object d;

    public m_2(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c = first;
        this.d = second;
    }

    @Override
    public void run() {
        switch (b) {
            default: {
                RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) c;
                ArrayList<?> list = (ArrayList<?>) d;
                Intent intent = new Intent(activity, RuntimePermissionGuideActivity.class);
                // The permission-group list travels as an intent extra under the key
                // "permission_groups".
                intent.putExtra("permission_groups", list);
                // Zero resource ids ask for no enter or exit animation.
                activity.overridePendingTransition(0, 0);
                activity.startActivity(intent);
                break;
            }
            case 2: {

                PlayerView.a((PlayerView) c, (Bitmap) d);
                break;
            }
            case 1: {
                b_2.a((b_2) c, (e3_2) d);
                break;
            }
            // Case 0 is last, so leaving it without a break simply returns.
            case 0:
                ActivityHandler.w((ActivityHandler) this.c, (AdjustPlayStoreSubscription) this.d);
        }
    }
}
