// Stand-in for the PubNative HyBid SDK's ContentInfoIconAction (see Ad); nothing here makes one.
package net.pubnative.lite.sdk.models;

public class ContentInfoIconAction {
}
