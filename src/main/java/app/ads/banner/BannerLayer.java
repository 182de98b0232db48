package app.ads.banner;

/** A banner's expanded layer: its view and who hears of it. */
public final class BannerLayer {
    public Object view;
    public BannerListener listener;
}
