// Stand-in for an internal class of the AppLovin SDK (see com.applovin.impl.h4_2).
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class l_2 {
    public static void n(l_2 target, AppLovinSdkInitializationConfiguration configuration) {
    }
}
