package com.bytedance.sdk.openadsdk.activity.single;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The privacy policy screen's pull-to-refresh listener. The screen keeps pull-to-refresh turned
 * off, so a refresh asks for nothing.
 */
public final class g_2 implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
    }
}
