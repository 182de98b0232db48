/*
 * Runnable whose int picks the action. Only 0 has one, and it needs a MainActivity owner; every
 * other value does nothing.
 */
package app.listener;


import com.drasavik.main.ui.activity.MainActivity;



public final class TaskRunnable implements Runnable {
    public final int atomicLong;
    public final Object activity;

    public TaskRunnable(Object activity, int atomicLong) {
        this.atomicLong = atomicLong;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 clears MainActivity.launchFrom.
        switch (atomicLong) {
            case 0:
                MainActivity activity1 = (MainActivity) this.activity;
                activity1.launchFrom = null;
                break;
        }
    }
}
