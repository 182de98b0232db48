// Stand-in for an internal class of the Vungle SDK (see VungleThreadPoolExecutor): its step does
// nothing.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.model.AdAsset;

public class BaseAdLoader$assetDownloadListener$1 {
    public static void b(BaseAdLoader loader, AdAsset asset) {
    }
}
