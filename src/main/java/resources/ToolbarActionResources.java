/*
 * Looks up the drawable and the string resource for a ToolbarAction through two parallel switches
 * that list the same eighteen actions. A null action, or a constant neither switch lists, yields
 * 0, and callers can test for that to leave out the icon or the label.
 */
package resources;

import app.model.ToolbarAction;

import social.media.downloader.video.picture.saver.R;

/** The icon and the name each toolbar action shows with; 0 where the action has none. */
public final class ToolbarActionResources {
    /**
     * Only static lookups live here, so the class is never instantiated.
     */
    private ToolbarActionResources() {
    }

    /**
     * Returns the drawable id for the action. It depends on the action alone, so an action such as
     * REPEAT always gets the same icon whatever the current play mode is.
     */
    public static int getIconRes(ToolbarAction action) {
        // Switching on a null enum throws NullPointerException, so null has to be turned into 0
        // before the switch.
        if (action == null) {
            return 0;
        }
        // A constant added to ToolbarAction later lands in default and gets 0 until a case is
        // written for it here.
        switch (action) {
            case FAVORITE:
                return R.drawable.ic_vector_favorite;
            case REPEAT:
                return R.drawable.ic_vector_action_play_mode_loop_all;
            case SPEED:
                return R.drawable.ic_vector_action_speed;
            case MUTE:
                return R.drawable.ic_vector_action_mute;
            case SUBTITLES:
                return R.drawable.ic_vector_action_subtitle;
            case AB_LOOP:
                return R.drawable.ic_vector_action_ab_loop;
            case FIT_SCREEN:
                return R.drawable.ic_vector_action_fit_screen;
            case EQUALIZER:
                return R.drawable.ic_vector_action_equalizer;
            case BOOKMARK:
                return R.drawable.ic_vector_bookmarks;
            case SLEEP_TIMER:
                return R.drawable.ic_vector_action_sleep_timer;
            case BACKGROUND_PLAY:
                return R.drawable.ic_vector_action_background_play;
            case EDIT_TOOLBAR:
                return R.drawable.ic_vector_edit;
            case EXPORT_TO_SYSTEM_ALBUM:
                return R.drawable.ic_vector_action_export;
            case SHARE:
                return R.drawable.ic_vector_share;
            case DELETE:
                return R.drawable.ic_vector_delete;
            case RENAME:
                return R.drawable.ic_vector_rename;
            case OPEN_WITH:
                return R.drawable.ic_vector_open_with;
            case DETAILS:
                return R.drawable.ic_vector_detail_info;
            // 0 is never a valid resource id, so it can mean "no icon".
            default:
                return 0;
        }
    }

    /**
     * Mirrors getIconRes case for case. An action added to one switch should also go into the
     * other, or its icon and label come apart and one of them is 0.
     */
    public static int getNameRes(ToolbarAction action) {
        if (action == null) {
            return 0;
        }
        switch (action) {
            // The label is fixed per action; FAVORITE reads "add to favorites" whether or not the
            // item is already a favourite.
            case FAVORITE:
                return R.string.add_to_favorites;
            case REPEAT:
                return R.string.repeat;
            case SPEED:
                return R.string.play_speed;
            case MUTE:
                return R.string.mute;
            case SUBTITLES:
                return R.string.subtitles;
            case AB_LOOP:
                return R.string.ab_repeat;
            case FIT_SCREEN:
                return R.string.fit_screen;
            case EQUALIZER:
                return R.string.equalizer;
            case BOOKMARK:
                return R.string.bookmarks;
            case SLEEP_TIMER:
                return R.string.sleep_timer;
            case BACKGROUND_PLAY:
                return R.string.background_play;
            case EDIT_TOOLBAR:
                return R.string.edit_toolbar;
            case EXPORT_TO_SYSTEM_ALBUM:
                return R.string.export_to_system_album;
            case SHARE:
                return R.string.share;
            case DELETE:
                return R.string.delete;
            case RENAME:
                return R.string.rename;
            case OPEN_WITH:
                return R.string.open_with;
            case DETAILS:
                return R.string.detail;
            // 0 here means the action has no label.
            default:
                return 0;
        }
    }
}
