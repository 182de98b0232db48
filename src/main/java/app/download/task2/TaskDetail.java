package app.download.task2;

import storage.ThinkFile;

/**
 * Represents a detail row in the task details view.
 */
public final class TaskDetail {

    /**
     * Every field starts null and is filled in by the caller.
     */
    public String label;
    public String description;
    public String extra;

    public ThinkFile source;

}
