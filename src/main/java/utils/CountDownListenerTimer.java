/*
 * Attaches a TimerListener that CountDownTimer2 calls for ticks and finish. The two-argument
 * constructor uses a 60000 ms interval, so ticks come once a minute.
 */
package utils;

public final class CountDownListenerTimer extends CountDownTimer2 {

    public final TimerListener listener;

    public CountDownListenerTimer(long timeInMillis, TimerListener timerListener) {
        this(timeInMillis, timerListener, 60000L);
    }

    public CountDownListenerTimer(long timeInMillis, TimerListener timerListener, long interval) {
        super(timeInMillis, interval);
        listener = timerListener;
    }

    public interface TimerListener {

        void onFinish();

        void onTick(long timeMillis);
    }
}
