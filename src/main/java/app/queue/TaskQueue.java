/*
 * Plain state holder with a static instance slot starting null and a lock flag starting false.
 */
package app.queue;

import java.util.ArrayList;

public final class TaskQueue {
    public final ArrayList it = new ArrayList();
    public static TaskQueue instance = null;
    public boolean locked = false;
}
