/*
 * Contract for running a Task2 and returning the value its execute method produces.
 */
package app.task2;

public interface TaskRunner {

    <T> T runTask(Task2<T> task);

    interface Task2<T> {
        T execute();
    }
}
