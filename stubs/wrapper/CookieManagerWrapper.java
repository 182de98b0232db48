// Stand-in for the cookie manager wrapper of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it holds the platform CookieManager.
package wrapper;

public final class CookieManagerWrapper {
    public final Object instance;

    public CookieManagerWrapper(Object instance) {
        this.instance = instance;
    }
}
