package app.ads;

/**
 * Stand-in for the InMobi SDK's native-ad click handler that the app's shared click listener
 * hands to the SDK; the SDK is not rebuilt and none is ever created.
 */
public final class AdClickHandler {
}
