/*
 * Checks PlaylistOrder's stepping through indices. In list-repeat mode, next stops at the last
 * index and stays there. In RANDOM mode, order holds a sequence that next walks so that four calls
 * visit all four indices. Resizing the shuffle grows or shrinks it, so new indices are reached and
 * removed ones never come back.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.RepeatMode;

import java.util.HashSet;

import org.junit.Test;

public class PlaylistOrderTest {

    @Test
    public void listOrderStopsAtTheEndsAndShuffleVisitsEveryVideo() {
        PlaylistOrder list = new PlaylistOrder(RepeatMode.RepeatList);
        list.setSize(3);
        list.index = 0;
        assertFalse(list.hasPrevious());
        assertEquals(1, list.next());
        assertEquals(2, list.next());
        assertFalse(list.hasNext());
        // next at the end returns the last index again rather than wrapping round to 0.
        assertEquals(2, list.next());

        PlaylistOrder shuffled = new PlaylistOrder(RepeatMode.RANDOM);
        shuffled.setSize(4);
        // Starting from order's first entry, four next calls are expected to cover every index
        // once.
        shuffled.index = shuffled.order.get(0);
        assertEquals(4, nextFour(shuffled).size());
        assertTrue(shuffled.hasNext() && shuffled.hasPrevious());
    }

    @Test
    public void shuffleTakesInVideosAddedToThePlaylist() {
        PlaylistOrder shuffled = new PlaylistOrder(RepeatMode.RANDOM);
        shuffled.setSize(2);
        shuffled.setSize(4);
        shuffled.index = shuffled.order.get(0);
        assertEquals(4, nextFour(shuffled).size());
    }

    @Test
    public void shuffleDropsVideosRemovedFromThePlaylist() {
        PlaylistOrder shuffled = new PlaylistOrder(RepeatMode.RANDOM);
        shuffled.setSize(4);
        shuffled.setSize(2);
        // After shrinking to 2, every index that next returns must be below the new size.
        shuffled.index = 0;
        for (int index : nextFour(shuffled)) {
            assertTrue(index < 2);
        }
    }

    private static HashSet<Integer> nextFour(PlaylistOrder order) {
        HashSet<Integer> seen = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            seen.add(order.next());
        }
        return seen;
    }
}
