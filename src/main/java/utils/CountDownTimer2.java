/*
 * Runs a countdown through a Handler. start records an end time on the SystemClock.elapsedRealtime
 * clock and posts a message. Each handled message works out the time left and either ticks and
 * reschedules one interval later, schedules a last message at the exact end, or finishes. Only a
 * CountDownListenerTimer's listener receives onTick and onFinish. pause saves the time left and
 * makes the handler drop messages; resume rebuilds the end time from that value and posts again.
 * start and the handler body are synchronized on the timer.
 */
package utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * {@code CountDownTimer} class provides a countdown delivering callbacks on regular intervals.
 */
public abstract class CountDownTimer2 {

    /**
     * 计时器的总时长
     */
    public final long millisInFuture;

    /**
     * 回调的间隔。
     */
    public final long countDownInterval;

    /**
     * 计时器结束的时间点（基于 SystemClock.elapsedRealtime()）。
     */
    public long stopTimeMillis;
    /**
     * Checked only before rescheduling after a tick; start sets it back to false.
     */
    public boolean cancelled = false;
    public boolean paused = false;
    /**
     * Time left at pause. If the end was at 10000 and pause comes at 7000, this holds 3000; resume
     * at 20000 sets the end to 23000.
     */
    public long pauseRemaining;

    /**
     * 构造一个{@code CountDownTimer}。
     *
     * @param millisInFuture    倒计时总时长（毫秒），到期后回调 onFinish
     * @param countDownInterval onTick 回调的间隔（毫秒）
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 取消计时器，停止后续的 onTick 回调。
     * 计时器可以通过调用{@link #start()}重新开始。
     */
    public final void cancel() {
        // Removing pending messages stops a scheduled tick or finish from arriving.
        handler.removeMessages(MSG);
        this.cancelled = true;
    }

    public final void pause() {
        if (!this.paused) {
            // A second pause while already paused keeps the first snapshot.
            this.pauseRemaining = this.stopTimeMillis - SystemClock.elapsedRealtime();
            this.paused = true;
        }
    }

    public final void resume() {
        if (this.paused) {
            long elapsed_millis = this.pauseRemaining;
            this.stopTimeMillis = SystemClock.elapsedRealtime() + elapsed_millis;
            this.paused = false;
            // Clearing any queued message first keeps a single message chain running.
            handler.removeMessages(MSG);
            handler.sendMessage(handler.obtainMessage(MSG));
        }
    }

    /**
     * 开始启动倒计时。
     * 总时长不大于 0 时直接回调 onFinish。
     */
    public synchronized final void start() {
        // A zero or negative duration calls onFinish at once, on the caller's thread, without
        // using the handler.
        if (millisInFuture <= 0) {
            if (this instanceof CountDownListenerTimer) {
                CountDownListenerTimer countDownListenerTimer = (CountDownListenerTimer) this;
                if (countDownListenerTimer.listener != null) {
                    countDownListenerTimer.listener.onFinish();
                }
            }
            return;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first message runs with nearly the full duration left, so the first onTick reports
        // roughly millisInFuture.
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        paused = false;
    }


    /**
     * The only message code; cancel and resume remove pending messages by it.
     */
    private static final int MSG = 1;

    // 按 countDownInterval 的间隔发送消息并分发回调。
    public final Handler handler = new Handler() {

        // The no-argument Handler is bound to the looper of the thread that creates the timer, so
        // callbacks run on that thread.
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer2.this) {
                if (paused) {
                    return;
                }
                // With a 1000 ms interval and 3500 ms left: ticks at about 3500, 2500 and 1500,
                // then 500 is below the interval and one message is delayed 500 ms, after which
                // onFinish runs.
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    if (CountDownTimer2.this instanceof CountDownListenerTimer) {
                        CountDownListenerTimer countDownListenerTimer = (CountDownListenerTimer) CountDownTimer2.this;
                        if (countDownListenerTimer.listener != null) {
                            countDownListenerTimer.listener.onFinish();
                        }
                    }
                } else if (millisLeft < countDownInterval) {
                    // 剩余时间不足一个间隔，到期时再回调
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    if (CountDownTimer2.this instanceof CountDownListenerTimer) {
                        CountDownListenerTimer countDownListenerTimer = (CountDownListenerTimer) CountDownTimer2.this;
                        countDownListenerTimer.listener.onTick(millisLeft);
                    }

                    // 扣除 onTick 的执行时间。

                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // 若 onTick 耗时超过一个间隔，跳到下一个间隔。
                    while (delay < 0) delay += countDownInterval;
                    // A cancel made during onTick takes effect here, so no further message is
                    // sent.
                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}
