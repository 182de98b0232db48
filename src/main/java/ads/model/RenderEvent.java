/*
 * Two ad render events: rendered and viewable.
 */
package ads.model;

public enum RenderEvent {
    AD_RENDERED,
    AD_VIEWABLE;
    RenderEvent() {
    }
}
