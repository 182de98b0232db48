/*
 * Parses a request's cookie header into a name-to-value map and iterates over the cookie names. It
 * also writes one cookie header into an HttpResponse for each entry in its cookie list.
 */
package net.garvevia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import server.HttpResponse;

public final class CookieStore implements Iterable<String> {
    public final ArrayList<Cookie> cookieList = new ArrayList<>();
    public final HashMap<String, String> cookies = new HashMap<>();

    @Override
    public final Iterator<String> iterator() {
        return cookies.keySet().iterator();
    }

    public CookieStore(HashMap headers) {
        // The lookup uses the exact key "cookie", so the headers map must hold the name in
        // lowercase.
        String value = (String) headers.get("cookie");
        if (value != null) {
            for (String pair : value.split(";")) {
                // A pair must split into exactly two parts. For example, "a=b=c" gives three and
                // "a=" gives one, because split drops trailing empties, so both are skipped. A
                // repeated name overwrites the earlier value.
                String[] parts = pair.trim().split("=");
                if (parts.length == 2) {
                    cookies.put(parts[0], parts[1]);
                }
            }
        }
    }

    public final void addClearCookieHeaders(HttpResponse outputStream) {
        Iterator<Cookie> it = cookieList.iterator();
        while (it.hasNext()) {
            // One header is added per queued cookie
            it.next();
            outputStream.cookieHeaders.add("null=null; expires=null");
        }
    }
}
