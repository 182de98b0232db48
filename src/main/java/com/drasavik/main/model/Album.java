package com.drasavik.main.model;

/**
 * A row of the album table: a user album of downloaded files (a positive id), or one of the
 * virtual albums that the album list builds (favourites -2, recently played -3, recently
 * downloaded -4).
 */
public class Album {
    public long id;
    public String name;
    public int type;
    /** Locked albums belong to the vault. */
    public boolean locked;
    /** Set while the album holds files not yet opened; the list shows a red dot. */
    public boolean highlight;
    /** The display mode as the album list sets it for the virtual albums. */
    public int displayMode;
    /** The album's own display mode, as AlbumSortParams serializes it; may be null. */
    public String displayModeStr;
    public int sortType;
    public int childCount;
    public long coverTaskId;
    public long createTime;

    @Override
    public String toString() {
        return "Album{id=" + id + ", name=" + name + "}";
    }
}
