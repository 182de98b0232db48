package io.bidmachine;

/**
 * Stand-in for the BidMachine SDK's privacy sheet data, whose parameters the app's shared click
 * listener hands to the sheet; the SDK is not rebuilt and none is ever created.
 */
public final class PrivacySheetData {
    public Object privacySheetParams;
}
