/*
 * Handles the load-finished event for one native ad slot, which is identified by its adapter
 * position. It moves the loader from the adapter's pendingAdMap to loadedAdMap. If a holder is
 * still registered for that position in holderMap, it shows the ad at once. Otherwise it asks the
 * adapter to rebind the item, so that onBindViewHolder shows the ad from loadedAdMap.
 */
package nativead;

import ads.AdManager;

/**
 * ad loaded callback for native ads
 */
public final class AdLoadedCallback implements AdManager.NativeLoadListener
{
    public final NativeAdRecyclerAdapter adapter;
    public final int position;
    public final NativeAdRecyclerAdapter.NativeAdViewHolder holder;


    public AdLoadedCallback(NativeAdRecyclerAdapter adapter, int position, NativeAdRecyclerAdapter.NativeAdViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * 广告加载成功时，根据ad select position来展示广告
     * ad loaded, show ad
     *
     * @see NativeAdRecyclerAdapter#loadedAdMap
     */
    @Override
    public void onNativeAdLoaded()
    {
        AdManager.AdLoader2 ad = adapter.pendingAdMap.get(position);
        // With no pending entry for this position, for example after clearAds or reloadAds emptied
        // the map, the result is dropped and nothing is shown.
        if (ad != null)
        {
            adapter.pendingAdMap.remove(position);
            adapter.loadedAdMap.put(position, ad);
            // The holder is looked up again here because holderMap drops holders that were
            // recycled or rebound at another position while the load ran.
            NativeAdRecyclerAdapter.NativeAdViewHolder adHolder = adapter.holderMap.get(position);
            if (adHolder != null)
            {
                adHolder.showAd(ad, adapter.adScene);
            } else
            { // refresh the item to show the ads.
                adapter.notifyItemChanged(position);
            }
            NativeAdRecyclerAdapter.LOG.info("Ads loaded, show now. Position:" + position + ", nativeAdViewHolder:" + adHolder);
        }
    }
}
