/*
 * Converts loosely typed ad configuration values into the types used for rendering: a loading
 * mode, and an optional style for a protobuf control asset. Both methods are static and keep no
 * state. Neither throws on bad input. The loading mode falls back to DEFAULT_LOADING_METHOD and
 * the style falls back to null.
 */
package app.ads.convert;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import app.codec.CodecConstants;

import creative.LoadingMode;

import io.bidmachine.protobuf.AdExtension;
import io.bidmachine.protobuf.CreativeLoadingMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import style.FreezeStyle;
import threads.MainThread;

public final class AdStyleParser {
    @NotNull
    public static final AdStyleParser INSTANCE = new AdStyleParser();
    /**
     * Fallback for null input, unrecognized types, unparseable strings and any method other than
     * Stream or PartialLoad.
     */
    @NotNull
    public static final LoadingMode DEFAULT_LOADING_METHOD = LoadingMode.FullLoad;

    /**
     * Accepts a LoadingMode as is, or a CreativeLoadingMethod or its constant name as a String,
     * and maps it; e.g. "PartialLoad" gives LoadingMode.PartialLoad, while "partialload" fails the
     * case-sensitive valueOf and yields FullLoad. The result is never null.
     */
    @NotNull
    public static LoadingMode parseLoadingMethod(@Nullable Object origin) {
        LoadingMode result;
        if (origin != null) {
            if (origin instanceof LoadingMode) {
                result = (LoadingMode)origin;
            } else {
                CreativeLoadingMethod m;
                if (origin instanceof CreativeLoadingMethod) {
                    m = (CreativeLoadingMethod)origin;
                } else if (origin instanceof String) {
                    // valueOf throws for names that are not constants, and catching Throwable
                    // turns that into the default below.
                    try {
                        m = CreativeLoadingMethod.valueOf((String)origin);
                    } catch (Throwable e) {
                        m = null;
                    }
                } else {
                    m = null;
                }
                if (m != null) {
                    // Only these two constants are mapped; any other constant falls through to the
                    // default.
                    switch (m) {
                        case Stream:
                            result = LoadingMode.Stream;
                            return result;
                        case PartialLoad:
                            result = LoadingMode.PartialLoad;
                            return result;
                    }
                }
                result = DEFAULT_LOADING_METHOD;
            }
        } else {
            result = DEFAULT_LOADING_METHOD;
        }
        return result;
    }

    /**
     * Copies sizing, text, colour, opacity and visibility fields from a ControlAsset and turns the
     * textual x and y positions into Gravity constants. Returns null when value is not a
     * ControlAsset or when any step throws, e.g. parseColor rejecting a fill string, so a caller
     * never receives a half-filled style.
     */
    @Nullable
    public static FreezeStyle parseAssetStyle(@Nullable Object value) {
        FreezeStyle svgStyle = null;
        if (value instanceof AdExtension.ControlAsset) {
            AdExtension.ControlAsset rawStyle = (AdExtension.ControlAsset)value;
            try {
                FreezeStyle newSvgStyle = new FreezeStyle();
                newSvgStyle.setMargin(rawStyle.getMargin());
                newSvgStyle.setPadding(rawStyle.getPadding());
                newSvgStyle.content = rawStyle.getContent();
                newSvgStyle.fill = CodecConstants.parseColor(rawStyle.getFill());
                newSvgStyle.fontStyle = rawStyle.getFontStyle();
                newSvgStyle.setWidth(rawStyle.getWidth());
                newSvgStyle.setHeight(rawStyle.getHeight());
                // hideAfter is widened to float.
                newSvgStyle.hideAfter = (float) rawStyle.getHideafter();
                String temp = rawStyle.getX();
                Handler handler = MainThread.handler;
                Integer tempGravity = null;
                // Maps "left", "right" and "center" case-sensitively, so "Left" or any other text
                // leaves the gravity null. The isEmpty check also keeps a null string out of the
                // switch, where it would throw NullPointerException.
                if (!TextUtils.isEmpty(temp)) {
                    label85:
                    switch (temp) {
                        case "left":
                            tempGravity = Gravity.LEFT;
                            break;
                        case "right":
                            tempGravity = Gravity.RIGHT;
                            break;
                        case "center":
                            tempGravity = Gravity.CENTER_HORIZONTAL;
                            break;
                        default:
                            break label85;
                    }
                }
                newSvgStyle.horizontalGravity = tempGravity;
                // Reset so that an unmatched y value yields null instead of reusing the horizontal
                // result.
                tempGravity = null;
                temp = rawStyle.getY();
                // "center" maps to CENTER_VERTICAL here but to CENTER_HORIZONTAL for x, so the
                // same word centres only along its own axis.
                if (!TextUtils.isEmpty(temp)) {
                    label65:
                    switch (temp) {
                        case "top":
                            tempGravity = Gravity.TOP;
                            break;
                        case "center":
                            tempGravity = Gravity.CENTER_VERTICAL;
                            break;
                        case "bottom":
                            tempGravity = Gravity.BOTTOM;
                            break;
                        default:
                            break label65;
                    }
                }
                newSvgStyle.verticalGravity = tempGravity;
                newSvgStyle.opacity = rawStyle.getOpacity();
                newSvgStyle.outlined = rawStyle.getOutlined();
                // Parsed like fill, so a bad stroke colour also discards the whole style through
                // the catch.
                newSvgStyle.stroke = CodecConstants.parseColor(rawStyle.getStroke());
                newSvgStyle.strokeWidth = rawStyle.getStrokeWidth();
                newSvgStyle.style = rawStyle.getStyle();
                newSvgStyle.visible = rawStyle.getVisible();
                return newSvgStyle;
            } catch (Throwable e) {
                return svgStyle;
            }
        } else {
            return svgStyle;
        }
    }
}
