/*
 * Interleaves native ad slots with a subclass's content items in one RecyclerView list. Ad slots
 * sit at firstAdPosition and then every adInterval positions, and every other adapter position
 * maps back to a content index through computeContentPosition. Binding an ad slot either shows an
 * ad already in loadedAdMap, or inflates the template as a placeholder and starts one load per
 * position, recording the loader in pendingAdMap and the holder in holderMap. Content counts, ids,
 * view types and binding are delegated to abstract content-level methods. AdAwareDiffCallback
 * applies the same interleaving to DiffUtil, with its first ad at position zero.
 */
package nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ads3.AdLayoutConfig;
import app.module.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdManager;

import adformat.AdFormat2;

import social.media.downloader.video.picture.saver.R;

/**
 * 数据: 正常内容的 item 和广告 item 混合的一个数据集合
 * 位置: 根据广告的位置来展示广告，标记在广告位置上的 item 为广告
 * 其他位置为正常内容
 * 广告: placement + native ad template type
 * <p>
 * Dataset for showing content items and native ad inline
 */
public abstract class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final Logger LOG = new Logger("NativeAdRecycleViewAdapter");
    // ads still loading, by adapter position
    public final HashMap<Integer, AdManager.AdLoader2> pendingAdMap = new HashMap<>();
    // ads that finished loading, by adapter position
    public final HashMap<Integer, AdManager.AdLoader2> loadedAdMap = new HashMap<>();
    /**
     * Ad holders bound at a position while its load is in flight; AdLoadedCallback reads this to
     * show the ad directly, and entries are dropped when the holder is recycled or rebound
     * elsewhere.
     */
    public final HashMap<Integer, NativeAdViewHolder> holderMap = new HashMap<>();
    /**
     * A null scene stops ad slots from loading anything in onBindViewHolder; the scene is also
     * passed on when an ad is shown.
     */
    public final String adScene;
    /**
     * 第一个广告的位置， 广告和内容交替显示
     * (第一个广告的位置, adInterval -1 之后进行交替)
     **/
    public final int firstAdPosition;
    /**
     * from firstAdPosition on, every adInterval-th position is a native ad.
     */
    public int adInterval;
    /**
     * When true, ad slots still get the inflated placeholder, but no load starts and neither
     * pendingAdMap nor holderMap is updated, so a later rebind with this false starts the load.
     */
    public boolean delayLoad;

    /**
     * 根据position计算content item 的 position
     * calculate the position without applying the ad offset.
     *
     * @see this#loadedAdMap
     * @see this#pendingAdMap
     * @see this#holderMap
     * @see this#getContentPosition(int)
     * @see this#getItemCount()
     */
    public static int computeContentPosition(int position, int firstAddPosition, int adInterval)
    {
        // Negative positions, including RecyclerView's NO_POSITION of -1, have no content item.
        if (position < 0)
        {
            return -1;
        }
        if (position < 0)
        {
            return -1;
        }
        // Ad slots also give -1; adInterval must be nonzero here or the modulo throws
        // ArithmeticException.
        if (position >= firstAddPosition && (position - firstAddPosition) % adInterval == 0)
        {
            LOG.debug("isAdPosition = true", (Throwable) null);
            return -1;
        }
        // Before the first ad the index is unchanged; after it, subtract the ads passed. Example:
        // firstAddPosition 2, adInterval 4, position 7 gives 7 - 5/4 - 1 = 7 - 1 - 1 = 5.
        return position < firstAddPosition ? position : position - (position - firstAddPosition) / adInterval - 1;
    }

    /**
     * @param adScene 目前view的场景
     */
    public NativeAdRecyclerAdapter(String adScene, int firstAdPosition, int adInterval)
    {
        this.adScene = adScene;
        this.firstAdPosition = firstAdPosition;
        this.adInterval = adInterval;
    }

    /**
     * @see ContentViewHolder#getContentPosition()
     */
    public final int getContentPosition(int position)
    {
        return computeContentPosition(position, firstAdPosition, adInterval);
    }

    /**
     * Destroys every pending and loaded loader and empties both maps; holderMap is left as it is,
     * and a callback that fires later for a cleared position finds no pending entry and does
     * nothing.
     */
    public final void clearAds()
    {
        for (AdManager.AdLoader2 ad : pendingAdMap.values())
        {
            if (ad != null)
            {
                ad.destroy();
            }
        }
        pendingAdMap.clear();
        for (AdManager.AdLoader2 ad : loadedAdMap.values())
        {
            if (ad != null)
            {
                ad.destroy();
            }
        }
        loadedAdMap.clear();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // -1 is the view type that getItemViewType gives ad slots, so content view types must
        // never be -1.
        if (viewType == -1)
        {
            return createAdViewHolder(parent);
        }
        ContentViewHolder holder = createContentViewHolder(parent, viewType);
        // The layout values are copied so ContentViewHolder can compute its own content position;
        // a holder keeps the values from its creation even if adInterval is changed later.
        holder.adInterval = adInterval;
        holder.firstAdPosition = firstAdPosition;
        return holder;
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
    {
        // 会出现 NoPositionView
        int position = holder.getBindingAdapterPosition();
        // A holder that is no longer bound reports NO_POSITION, -1, and is skipped; removing the
        // entry keeps a finishing load from being shown in a recycled holder.
        if (position >= 0)
        {
            holderMap.remove(position);
        }
    }

    public final void reloadAds()
    {
        // Positions are gathered before clearAds empties the maps; each notifyItemChanged rebinds
        // the slot, which then finds neither a loaded nor a pending ad and starts a fresh load.
        List<Integer> reloadPositions = new ArrayList<>(pendingAdMap.keySet());
        reloadPositions.addAll(loadedAdMap.keySet());
        clearAds();
        for (int position : reloadPositions)
        {
            notifyItemChanged(position);
        }
    }



    /**
     * 该方法包含 非 ContentViewHolder类型的view绑定
     * 广告和其他view类型的 binding
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof final NativeAdViewHolder adViewHolder)
        { // the holder is view holder for ads(native ad view)
            // The holder's previous position from before the latest layout change, or -1 if it has
            // none; its holderMap entry is stale now that the holder is bound at position.
            int oldPosition = adViewHolder.getOldPosition();
            final ViewGroup adContainer = adViewHolder.adContainer;
            LOG.info("onBindAdView, position: " + position + ", old position" + oldPosition + ", class: "
                    + this.getClass().getSimpleName());
            if (oldPosition >= 0)
            { // if layout not recycled, remove old position
                holderMap.remove(oldPosition);
            }

            // Hiding and emptying the container first means a reused holder never shows the
            // previous slot's ad, and the slot stays hidden when ads are off.
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            if (adScene == null)
            {
                // ad scene not set, can't load ads
                return;
            }
            if (!AdManager.getInstance().isEnabled(AdFormat2.Native, adScene))
            {
                return;
            }
            // native ad
            AdManager.AdLoader2 loadedAd = loadedAdMap.get(position);
            if (loadedAd != null)
            {// ads loaded, show now
                LOG.info("Show loaded ad, position:" + position);
                adViewHolder.showAd(loadedAd, adScene);
                return;
            }

            // if loaded, direct show ad, no need reinflate
            // not loaded, reload an ad.
            View adView = View.inflate(adViewHolder.context, adViewHolder.adTemplate.layoutId, null);
            // Until the load finishes, the empty template fills the slot so its height is
            // reserved.
            if (adView != null)
            { // The ad will be load before the view is ready at the first time.
                // so add a temp view placement for one item.
                adContainer.removeAllViews();
                adContainer.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                adContainer.setVisibility(View.VISIBLE);
            }

            // Only one load is started per position; a rebind while it is still loading keeps the
            // placeholder and leaves it to AdLoadedCallback to show the ad.
            if (pendingAdMap.containsKey(position))
            { // 相同位置只加载一次
                LOG.info("mPendingAdItemMap contain position, position: " + position +
                        ", class: " + this.getClass().getSimpleName());
                return;
            }

            if (delayLoad)
            {
                LOG.info("delay load ad is true, cancel load ad, class: "
                        + this.getClass().getSimpleName());
            } else
            { // start load ad
                LOG.info("load native, class: " + this.getClass().getSimpleName());
                AdManager.AdLoader2 nativeLoader = AdManager.getInstance().loadNativeAd(
                        new AdLoadedCallback(this, position, adViewHolder));
                // A null loader leaves no pending entry, so the next bind of this slot tries
                // again; the holder is recorded either way so the callback can find it.
                if (nativeLoader != null)
                { // add to map: position of ad in current recycle view
                    pendingAdMap.put(position, nativeLoader);
                }
                // add to map: holder of adviews[ad container+native ad]
                holderMap.put(position, adViewHolder);
            }
            return;
        }
        // Placeholder holders bind nothing.
        if (holder instanceof PlaceholderViewHolder)
        {
            return;
        }
        // not ad view, normal content, bindContentViewHolder
        bindContentViewHolder(holder, getContentPosition(position));
    }

    // 支持部分refresh
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                       @NonNull List<Object> payloads)
    {
        // Empty payloads mean a full rebind, including the ad slot logic; with payloads, ad slots
        // are left untouched and content holders get a partial bind by content index.
        if (payloads.isEmpty())
        {
            onBindViewHolder(holder, position);
            return;
        }
        // 如果是 NativeAdViewHolder, 则下面不做任何处理
        if (!(holder instanceof NativeAdViewHolder))
        {
            bindContentViewHolderWithPayloads(holder, getContentPosition(position), payloads);
        }
    }

    @Override
    public final int getItemCount()
    {
        int adCount = 0;
        int contentCount = getContentCount();
        // 广告数据是需要用内容数据算出来的
        // 广告位置(没有考虑 pendingLoad, loaded)
        int temp = getContentCount() - (firstAdPosition);
        if (temp <= 0)
            adCount = 0;
        else
        {
            if (temp % (adInterval - 1) == 0)
            {
                adCount = temp / (adInterval - 1);
            } else
            {
                adCount = temp / (adInterval - 1) + 1;
            }
        }
        return contentCount + adCount;
    }

    /**
     * 内容 item 的数量 (不含广告)
     *
     * @see this#getItemCount()
     */
    public abstract int getContentCount();

    /**
     * Every content item gets -1 unless a subclass overrides this.
     */
    public long getContentItemId(int contentPosition)
    {
        return -1;
    }

    @Override
    public final long getItemId(int position)
    {
        // Each ad slot gets an id of -1000 times its position, so position 6 gives -6000.
        if (position >= firstAdPosition && (position - firstAdPosition) % adInterval == 0)
        {
            return -1000L * position;
        }
        return getContentItemId(getContentPosition(position));
    }

    // getItemViewType 给 onCreateViewHolder 的 viewType 使用
    @Override
    public final int getItemViewType(int position)
    {
        // -1 tells onCreateViewHolder to create an ad holder.
        if (position >= firstAdPosition && (position - firstAdPosition) % adInterval == 0)
        {
            return -1;
        }
        //取出内容itemViewType值
        return getContentItemViewType(getContentPosition(position));
    }

    /**
     * @see this#getItemViewType(int)
     */
    public abstract int getContentItemViewType(int contentPosition);

    /**
     * maps a content position to its adapter position by adding the ads placed before it.
     */
    public final int toAdapterPosition(int contentPosition)
    {
        if (adInterval == 0)
        {
            return contentPosition;
        }
        // Counts the ad slots before this item as ceil((contentPosition + 1 - firstAdPosition) /
        // (adInterval - 1)). Example: firstAdPosition 2, adInterval 4 and content 5 give temp 4
        // and ceil(4/3) = 2 ads, so adapter position 7, which matches computeContentPosition(7, 2,
        // 4) = 5.
        int temp = contentPosition + 1 - firstAdPosition;
        int adCount;
        if (temp <= 0)
        {
            adCount = 0;
        } else
        {
            adCount = temp % (adInterval - 1) == 0 ? temp / (adInterval - 1) : temp / (adInterval - 1) + 1;
        }
        return adCount + contentPosition;
    }

    /**
     * Creates a view holder for displaying a normal content item in the list.
     *
     * @see this#getContentItemViewType(int)
     */
    @NonNull
    public abstract ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent,
                                                              int viewType);

    public abstract void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                               int contentPosition);

    /**
     * 带 payloads 的部分绑定, position 是 contentPosition
     *
     * @see this#onBindViewHolder(RecyclerView.ViewHolder, int, List)
     */
    public void bindContentViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder holder, int position,
                                                  @NonNull List<Object> payloads)
    {
        // By default the payloads are ignored and the content item is fully rebound.
        bindContentViewHolder(holder, position);
    }

    /**
     * Creates a view holder for displaying an Ad.
     */
    @NonNull
    public abstract NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent);

    /**
     * 广告加载成功后，展示广告
     *
     * @see AdLoadedCallback#onNativeAdLoaded()
     */
    public abstract static class NativeAdViewHolder extends RecyclerView.ViewHolder
    {
        public final Context context;
        /**
         * 广告的容器
         */
        public final ViewGroup adContainer;
        /**
         * adContainer中的内容
         */
        public final AdLayoutConfig adTemplate;

        /**
         * The container must have id ll_ads in the item view. createAdTemplate runs inside this
         * base constructor, before a subclass's own fields are initialised, so it must not depend
         * on them.
         */
        public NativeAdViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.context = itemView.getContext();
            this.adContainer = itemView.findViewById(R.id.ll_ads);
            this.adTemplate = createAdTemplate();
        }

        public abstract AdLayoutConfig createAdTemplate();

        public final void showAd(AdManager.AdLoader2 ad, String adScene)
        {
            // An ad that is not ready leaves the container as it is, so the placeholder from
            // onBindViewHolder stays.
            if (!ad.isReady())
            {
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            LOG.info("show native, adScene: " + adScene + ", scene: " + this.getClass().getSimpleName());
            ad.show(adContainer, adTemplate, adScene, new AdManager.AdImpressionCallback() {
                @Override
                public void onAdFailedToShow() {
                    // A failed show hides the slot instead of leaving an empty container.
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    // view holder that binds nothing
    public abstract static class PlaceholderViewHolder extends RecyclerView.ViewHolder
    {
        protected PlaceholderViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder
    {
        public int adInterval, firstAdPosition;

        public final int getContentPosition()
        {
            // Gives -1 when the holder is unbound or sits on an ad slot.
            return computeContentPosition(getBindingAdapterPosition(), firstAdPosition, adInterval);
        }

        public ContentViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * DiffUtil callback over the interleaved list with ads at position 0 and then every adInterval
     * positions, independent of the adapter's firstAdPosition; content comparisons are delegated
     * by content index.
     */
    public static abstract class AdAwareDiffCallback extends DiffUtil.Callback
    {

        public final int adInterval;

        public AdAwareDiffCallback(int adInterval)
        {
            this.adInterval = adInterval;
        }

        /**
         * get the old size of the content items.
         */
        public abstract int getOldContentCount();

        /**
         * get the new size of the content items.
         */
        public abstract int getNewContentCount();

        @Override
        public final int getOldListSize()
        {
            int contentCount = getOldContentCount();
            // The size is contentCount plus ceil(contentCount / (adInterval - 1)). Example:
            // adInterval 4 and 4 items give 4 + 2 = 6 rows, ad c c c ad c; a zero or negative
            // count adds no ads.
            return contentCount + (contentCount <= 0 ? 0 : (contentCount % (adInterval - 1) == 0 ? (contentCount / (adInterval - 1)) : (contentCount / (adInterval - 1) + 1)));
        }

        @Override
        public final int getNewListSize()
        {
            int contentCount = getNewContentCount();
            return contentCount + (contentCount <= 0 ? 0 : (contentCount % (adInterval - 1) == 0 ? (contentCount / (adInterval - 1)) : (contentCount / (adInterval - 1) + 1)));
        }

        public abstract boolean areContentItemsTheSame(int oldItemContentPosition, int newItemContentPosition);

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
        {
            // Two ad slots match only at the same position, an ad never matches a content item,
            // and content pairs are compared by content index.
            boolean isOldItemAd = isAdPosition(oldItemPosition);
            boolean isNewItemAd = isAdPosition(newItemPosition);
            // 此处的 areItemsTheSame 针对RecyclerView, 而不是 针对摆放的list元素
            if (isOldItemAd && isNewItemAd)
            {
                // 两个都是ad, 则根据 position <=> position
                return oldItemPosition == newItemPosition;
            } else if (!isOldItemAd && !isNewItemAd)
            {
                return areContentItemsTheSame(toContentPosition(oldItemPosition),
                        toContentPosition(newItemPosition));
            }
            return false;
        }

        public final int toContentPosition(int oldItemPosition)
        {
            // firstAdPosition 0 agrees with isAdPosition; with adInterval 4, list position 5 gives
            // 5 - 5/4 - 1 = 3.
            return NativeAdRecyclerAdapter.computeContentPosition(oldItemPosition, 0, adInterval);
        }

        /**
         * @see this#areItemsTheSame(int, int)
         */
        public final boolean isAdPosition(int listPosition)
        {
            return listPosition >= 0 && listPosition % adInterval == 0;
        }

        public abstract boolean areContentItemContentsTheSame(int oldItemContentPosition, int newItemContentPosition);

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
        {
            boolean isOldItemAd = isAdPosition(oldItemPosition);
            boolean isNewItemAd = isAdPosition(newItemPosition);
            if (isOldItemAd && isNewItemAd)
            {
                return oldItemPosition == newItemPosition;
            } else if (!isOldItemAd && !isNewItemAd)
            {
                return areContentItemContentsTheSame(toContentPosition(oldItemPosition),
                        toContentPosition(newItemPosition));
            }
            return false;
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition)
        {
            boolean isOldItemAd = isAdPosition(oldItemPosition);
            boolean isNewItemAd = isAdPosition(newItemPosition);
            // When an ad is on either side there is no payload, so that row gets a full rebind.
            if (isOldItemAd || isNewItemAd)
            {
                return null;
            }
            return getContentChangePayload(toContentPosition(oldItemPosition),
                    toContentPosition(newItemPosition));
        }

        public abstract Object getContentChangePayload(int oldItemContentPosition, int newItemContentPosition);
    }
}
