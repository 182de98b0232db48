/*
 * Runs one of two deferred actions. Kind 0 puts the given text on the renderer's subtitle view.
 * Any other kind runs a wrapped runnable and then releases its TaskGuard entry inside finally, so
 * the entry is freed even if the runnable throws.
 */
package subtitle2;

import executor.TaskGuard;

public final class SubtitleTaskRunnable implements Runnable {

    private final int kind;
    private final Object target;
    private final Object argument;

    @Override
    public void run() {
        switch (kind) {
            default:
                TaskGuard.Entry entry = (TaskGuard.Entry) target;
                Runnable runnable = (Runnable) argument;
                try {
                    runnable.run();
                } finally {
                    entry.release();
                }
                break;
            case 0:
                SubtitleRenderer renderer = (SubtitleRenderer) target;
                String text = (String) argument;
                renderer.view.setSubtitle(text);
                break;
        }
    }

    public SubtitleTaskRunnable(int kind, Object target,
                                Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
