package app.ui.dialog;

import java.util.Comparator;

import app.album.AlbumItem;
import app.model.ScoredItem;

/**
 * Raw comparator whose type fixes the element class: 0 for AlbumItem, anything else ScoredItem.
 * Mixing classes throws ClassCastException.
 */
public final class SortComparator implements Comparator {

    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (type) {
            // Ascending timestamps, oldest first.
            case 0: {
                AlbumItem albumItem = (AlbumItem) o;
                AlbumItem albumItem2 = (AlbumItem) o1;
                return Long.compare(albumItem.timestamp, albumItem2.timestamp);
            }
            // Float.compare ranks NaN above all values, so after negation NaN scores sort first.
            default: {
                ScoredItem scoredItem = (ScoredItem) o;
                ScoredItem scoredItem2 = (ScoredItem) o1;
                // Highest score first
                return -Float.compare(scoredItem.score, scoredItem2.score);
            }
        }
    }


}
