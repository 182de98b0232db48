/*
 * Tracks a current index into a list of size entries and picks the next one, either in sequence
 * or, in RANDOM mode, by walking a shuffled permutation held in order. setSize keeps that
 * permutation matched to the list size and reshuffles it, and next moves to the entry after the
 * current index within it, wrapping to the start.
 */
package app.video;

import app.model.RepeatMode;
import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class PlaylistOrder {
    /**
     * Starts at -1, meaning no entry yet; it holds a list position, not a position in order.
     */
    public int index;
    public RepeatMode mode;
    public final ArrayList<Integer> order;
    public boolean shuffled;
    public int size;

    public PlaylistOrder(RepeatMode mode) {
        this.mode = mode;
        index = -1;
        this.order = new ArrayList<>();
        this.shuffled = false;
    }

    /**
     * In random mode any list of two or more has a next entry, because next wraps around.
     */
    public final boolean hasNext() {
        boolean result;
        if (this.isRandom()) {
            result = size > 1;
        } else {
            result = this.index < size - 1;
        }

        return result;
    }

    public final boolean hasPrevious() {
        boolean result;
        if (this.isRandom()) {
            result = size > 1;
        } else {
            result = this.index > 0;
        }

        return result;
    }

    public final void reshuffle(boolean force) {
        ArrayList<Integer> order = this.order;
        // Appends missing positions so that order covers 0 to size-1, for example growing from 3
        // to 5 appends 3 and 4; in random mode it shuffles only once unless forced.
        if (order.size() < size) {
            for (int i = order.size(); i < size; i++) {
                order.add(i);
            }
        }

        if (this.isRandom() && (!this.shuffled || force)) {
            Collections.shuffle(order);
            this.shuffled = true;
        }

    }

    public final boolean isRandom() {
        return mode == RepeatMode.RANDOM;
    }

    public final int next() {
        if (this.isRandom()) {
            // Example: with order [2,0,1], index 0 moves to 1 and index 1 wraps to 2; index -1 is
            // not found, so indexOf gives -1 and the step lands on position 0.
            int nextPos = this.order.indexOf(Integer.valueOf(this.index));
            if (nextPos >= this.order.size() - 1) {
                nextPos = 0;
            } else {
                ++nextPos;
            }

            this.index = this.order.get(nextPos);
        } else if (this.index < size - 1) {
            ++this.index;
        }

        return this.index;
    }

    public final void setSize(int newSize) {
        boolean sizeChanged = this.size != newSize;
        boolean sizeDecrease = this.size > newSize;
        this.size = newSize;
        if (sizeChanged) {
            if (sizeDecrease && !CollectionUtils.isEmpty(this.order)) {
                // Removes the values from the new size upward, wherever they sit: shrinking from 5
                // to 3 removes 4 and 3.
                for (int i = this.order.size() - 1; i >= this.size; i--) {
                    this.order.remove(Integer.valueOf(i));
                }
            }

            this.reshuffle(true);
        }

    }
}
