package app.ads3;

/**
 * The layouts a native ad is drawn in: the ad's own (its views use the ids tv_title, tv_body,
 * btn_cta, iv_icon, v_mediaViewContainer, v_options) and, where given, the one shown while it loads.
 */
public final class AdLayoutConfig {
    public final int layoutId;
    public final int placeholderLayoutId;

    public AdLayoutConfig(int layoutId) {
        this(layoutId, 0);
    }

    public AdLayoutConfig(int layoutId, int placeholderLayoutId) {
        this.layoutId = layoutId;
        this.placeholderLayoutId = placeholderLayoutId;
    }
}
