/*
 * Network checks and text-styling helpers for the cast help screens. getNetworkStatus tests Wi-Fi
 * state, then IP address, then VPN, and hasVpnTransport performs that last test. setLinkText makes
 * three clickable, colored parts inside one formatted string, and setBoldBracketText bolds the
 * part written between square brackets.
 */
package vs;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

import app.module.Logger;

import social.media.downloader.video.picture.saver.R;

public final class CastNetworkUtils {
    /**
     * Equal to the 0 that getNetworkStatus returns when none of its checks fails.
     */
    public static final int STATUS_OK;

    static {
        STATUS_OK = 0;
        String tag = Logger.sTag;
    }

    public static void setLinkText(CastHelpActivity context, TextView textView, int stringResId, String first,
            String second, String third, int color, View.OnClickListener firstListener,
            View.OnClickListener secondListener, View.OnClickListener thirdListener) {
        // Each of first, second and third must occur in the formatted string, and each span covers
        // its first occurrence; a missing one yields a start of -1, which setSpan rejects with an
        // exception.
        String fullText = context.getString(stringResId, new Object[]{first, second, third});
        int firstStart = fullText.indexOf(first);
        int firstEnd = first.length() + firstStart;
        int secondStart = fullText.indexOf(second);
        int secondEnd = second.length() + secondStart;
        int thirdStart = fullText.indexOf(third);
        int thirdEnd = third.length() + thirdStart;
        SpannableString spanText = new SpannableString(fullText);
        spanText.setSpan(new FirstLinkSpan(color, firstListener), firstStart, firstEnd, 18);
        spanText.setSpan(new SecondLinkSpan(color, secondListener), secondStart, secondEnd, 18);
        spanText.setSpan(new ThirdLinkSpan(color, thirdListener), thirdStart, thirdEnd, 18);
        // LinkMovementMethod lets the spans receive clicks, and the transparent highlight hides
        // the tap highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanText);
        textView.setHighlightColor(context.getColor(R.color.transparent));
    }

    /**
     * Returns 1 if Wi-Fi is off, 2 if it has no IP address, 3 if a VPN is active, otherwise 0.
     */
    public static int getNetworkStatus(Context context) {
        // The first failing check decides the result, so a device with Wi-Fi off reports 1 even
        // when a VPN is also up.
        if (!(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled())) {
            return 1;
        } else {
            if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress() == 0) {
                return 2;
            } else {
                return hasVpnTransport(context) ? 3 : 0;
            }
        }
    }

    public static boolean hasVpnTransport(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // False when there is no active network or it has no capabilities.
        if (activeNetwork != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        }
        return false;
    }

    public static void setBoldBracketText(TextView textView, String text) {
        int startIndex = text.indexOf("[");
        // The end sits one before "]" because removing "[" shifts later characters left by one:
        // for "a[bc]d", start is 1 and "]" is at 4, so the span 1..3 covers "bc" in "abcd".
        int endIndex = text.indexOf("]") - 1;
        // With no "[", no "]", an empty "[]" or "]" before "[", the text is shown unchanged.
        if (startIndex < 0 || endIndex <= startIndex) {
            textView.setText(text);
            return;
        }
        text = text.replace("[", "").replace("]", "");
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanText);
    }
}
