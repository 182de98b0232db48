package app.download.task2;

/**
 * State of a detected resource's probe; a new TaskInfo starts Unknown.
 */
public enum TaskStatus {
    Unknown
}
