package app.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DownloadStateMapperTest {
    /** Every state has its own stored number and reads back as itself; unknown numbers read as Init. */
    @Test
    public void storedNumbersReadBack() {
        for (int state = 1; state <= 13; state++) {
            assertEquals(state, DownloadStateMapper.fromExternalState(DownloadStateMapper.toExternalState(state)));
        }
        assertEquals(1, DownloadStateMapper.fromExternalState(99));
        assertTrue(DownloadStateMapper.isInProgressState(4));
        assertFalse(DownloadStateMapper.isInProgressState(13));
    }
}
