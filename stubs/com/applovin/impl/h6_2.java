// Stand-in for an internal class of the AppLovin SDK (see h4_2).
package com.applovin.impl;

import com.applovin.impl.mediation.MaxErrorImpl;

public class h6_2 {
    public static void e(h6_2 target, MaxErrorImpl error) {
    }
}
