package app.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The player's toolbar and more-menu actions. The player's own actions come first, in the order
 * the more menu switches on; id is what the custom toolbar saves. Actions with a negative position
 * belong to the hosting screen, which handles them itself.
 */
public enum ToolbarAction {
    FAVORITE(0, 0),
    REPEAT(1, 1),
    SPEED(2, 2),
    MUTE(3, 3),
    SUBTITLES(4, 4),
    AB_LOOP(5, 5),
    FIT_SCREEN(6, 6),
    EQUALIZER(7, 7),
    BOOKMARK(8, 8),
    SLEEP_TIMER(9, 9),
    BACKGROUND_PLAY(10, 10),
    EDIT_TOOLBAR(11, 11, false),
    EXPORT_TO_SYSTEM_ALBUM(101, -1, false),
    SHARE(102, -2, false),
    DELETE(103, -3, false),
    RENAME(104, -4, false),
    OPEN_WITH(105, -5, false),
    DETAILS(106, -6, false);

    /** The toolbar shown until the user saves one of their own. */
    public static final List<ToolbarAction> DEFAULT_ACTIONS = Collections.unmodifiableList(Arrays.asList(
            REPEAT, SPEED, MUTE, SUBTITLES, AB_LOOP, EQUALIZER, BOOKMARK, SLEEP_TIMER, BACKGROUND_PLAY));

    public final int id;
    public final int position;
    /** Whether the user may put the action on the toolbar. */
    public final boolean available;

    ToolbarAction(int id, int position) {
        this(id, position, true);
    }

    ToolbarAction(int id, int position, boolean available) {
        this.id = id;
        this.position = position;
        this.available = available;
    }
}
