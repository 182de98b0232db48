package app.ads3;

/** The layout a native ad is drawn in: its views use the ids tv_title, tv_body, btn_cta, iv_icon, v_mediaViewContainer, v_options. */
public final class AdLayoutConfig {
    public final int layoutId;

    public AdLayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }
}
