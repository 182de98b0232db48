// Stand-in for an internal class of the Vungle SDK (see VungleThreadPoolExecutor).
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
