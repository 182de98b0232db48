/*
 * Reports whether a list of NamedItem holds an entry named exactly "sclck". A null or empty list
 * gives false, and the scan stops at the first match.
 */
package app.webview

import model.NamedItem

internal object SclckEntryFinder {
    fun containsSclckEntry(entries: List<NamedItem>?): Boolean {
        var current: NamedItem? = null

        if (entries != null) {
            for (entry in entries) {
                if (entry.name == "sclck") {
                    current = entry
                    break
                }
            }
        }

        return current != null
    }
}
