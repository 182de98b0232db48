/*
 * Static helpers for spans, local network addresses and input hints. The address methods walk
 * every network interface and each of its addresses, counting only non-loopback ones;
 * getLocalIpAddress picks one by position while countNonLoopbackAddresses tallies them.
 * applyParentHint fills an editor's hint from the nearest c1_2 ancestor.
 */
package app.util.network;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import errors.ExceptionHandler;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import o.c1_2;

public final class NetworkUtils
{
    /**
     * Removes spans of newSpan's class that cover exactly start to end with flags 33, then sets
     * newSpan there with the same flags, so repeated calls don't stack matching spans; spans with
     * other ranges or flags stay.
     */
    public static void setExclusiveSpan(SpannableStringBuilder editable, Object newSpan, int start, int end) {
        Object[] old;
        for (Object j : (old=editable.getSpans(start, end, newSpan.getClass()))) {
            if (editable.getSpanStart(j) == start && editable.getSpanEnd(j) == end && editable.getSpanFlags(j) == 33) {
                editable.removeSpan(j);
            }
        }
        editable.setSpan(newSpan, start, end, 33);
    }
    // Returns the no0-th non-loopback address, or an empty string if there is none.
    public static final String getLocalIpAddress(int no0) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            int no = 0;
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addrs = interfaces.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    boolean b = !addr.isLoopbackAddress();
                    if (b) {
                        if (no >= no0) {
                            return addr.getHostAddress();
                        }
                        no += 1;
                    }
                }
            }
        } catch (Exception ignored) {}

        return "";
    }
    public static final int countNonLoopbackAddresses() {
        int no = 0;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addrs = interfaces.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    boolean b = !addrs.nextElement().isLoopbackAddress();
                    if (b) {
                        no += 1;
                    }
                }
            }
        } catch (Exception e) {
            // The error goes to ExceptionHandler and the count reached so far is returned.
            ExceptionHandler.handle(e);
        }

        return no;
    }

    public static final boolean isIpv6Address(String address) {
        try {
            if (InetAddress.getByName(address) instanceof Inet6Address)
                return true;
        }

        catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void applyParentHint(InputConnection parent, EditorInfo editLabel,
                                       TextView textLabel) {
        // Acts only when an input connection exists and no hint is set yet; the walk stops at the
        // first c1_2 ancestor or when the parent is no longer a View.
        if ((parent != null) && (editLabel.hintText == null)) {
            ViewParent comp = textLabel.getParent();
            while (comp instanceof View) {
                if (comp instanceof c1_2) {
                    editLabel.hintText = ((c1_2) comp).a();
                    return;
                }
                comp = comp.getParent();
            }
        }
    }

}
