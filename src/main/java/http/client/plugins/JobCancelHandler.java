/*
 * Callback that ignores its argument, calls a() on the held job and returns a shared constant.
 */
package http.client.plugins;

public final class JobCancelHandler implements b60.l_2 {
    public final m60.d1_2 job;

    public JobCancelHandler(m60.d1_2 job) {
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        job.a();
        return m50.h0_2.a;
    }
}
