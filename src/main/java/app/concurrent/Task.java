package app.concurrent;

/** A piece of work run later. */
public interface Task {
    void execute();
}
