/*
 * Finds an IPv4 address for this device on the local network, in two ways. getLocalIpAddress asks
 * ConnectivityManager for the active network's link addresses. getSiteLocalAddress walks every
 * network interface through java.net. Both skip loopback and IPv6 addresses and return null when
 * nothing fits.
 */
package vs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NetworkAddressUtils {

    public static String getLocalIpAddress(CastGuideActivity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                LinkProperties properties = connectivityManager.getLinkProperties(network);
                if (properties != null) {
                    List linkAddresses = properties.getLinkAddresses();
                    // Returns the first non-loopback address whose text form has no ":", which
                    // excludes IPv6, in the order getLinkAddresses gives.
                    for (Object object : linkAddresses) {
                        LinkAddress linkAddress = (LinkAddress) object;
                        InetAddress address = linkAddress.getAddress();
                        if (!address.isLoopbackAddress()) {
                            String hostAddress = address.getHostAddress();
                            if (hostAddress != null && !hostAddress.contains(":")) {
                                return hostAddress;
                            }
                        }
                    }
                }
            }
        }
        // Also null when there is no connectivity service, active network or link properties.
        return null;
    }

    public static String getSiteLocalAddress() {
        try {
            // Interfaces are checked in enumeration order, and the first one holding a site-local
            // IPv4 address wins; site-local covers private ranges such as 10.x.x.x and
            // 192.168.x.x.
            Iterator n = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            String localHostLANAddress = null;
            while (n.hasNext()) {
                NetworkInterface anInterface = (NetworkInterface) n.next();
                Iterator ee = Collections.list(anInterface.getInetAddresses()).iterator();
                while (ee.hasNext()) {
                    boolean matches;
                    InetAddress address = (InetAddress) ee.next();
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    try {
                        if (address.isSiteLocalAddress() && !(address.getHostAddress().contains(":")) && !address.getHostAddress().equals("127.0.0.1")) {
                            matches = true;
                        } else {
                            matches = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        matches = false;
                    }
                    if (matches) {
                        localHostLANAddress = address.getHostAddress();
                        // break leaves only the address loop; the check after it returns from the
                        // interface loop.
                        break;
                    }
                }

                if (localHostLANAddress != null) {
                    return localHostLANAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
