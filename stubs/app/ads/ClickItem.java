// Stand-in for an InMobi SDK internal type (a native ad's clickable item) under the name the app's
// click dispatchers give it; the SDK is not rebuilt, so it holds nothing.
package app.ads;

public class ClickItem {
}
