/*
 * Orders strings by String.compareTo; a null first argument throws NullPointerException.
 */
package io.bidmachine;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
