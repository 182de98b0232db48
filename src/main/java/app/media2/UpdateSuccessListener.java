package app.media2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ironsource.mediationsdk.logger.IronLog;

import app.media2.b_2;

public final class UpdateSuccessListener implements v4.p_2.a_2, OnSuccessListener {

    @Override
    public void invoke(final Object o) {
        ((b_2)o).getClass();
    }
    
    @Override
    public final void onSuccess(final Object o) {
        // The result object is ignored; only a fixed message is logged.
        ip.c_2.h.c("completeUpdate success");
    }
    
    /**
     * The builder's full contents are logged, so text appended earlier is included too.
     */
    public static void appendAndLogVerbose(StringBuilder builder, String first, String second, IronLog log) {
        builder.append(first);
        builder.append(second);
        log.verbose(builder.toString());
    }
}
