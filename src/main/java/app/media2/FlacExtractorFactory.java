package app.media2;

import android.os.Bundle;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.media2.b_2;

public final class FlacExtractorFactory implements v4.p_2.a_2, lz.o_2.b_2, hi.q_2.a_2, rk.d_2, wg.f_2.a_2.a_3 {

    // Selects which listener type invoke() handles.
    public final int type;

    /**
     * object and f2 are ignored, and n2 becomes the type.
     */
    public FlacExtractorFactory(Object object, float f2, int n2) {
        type = n2;
    }

    public FlacExtractorFactory(int type) {
        this.type = type;
    }

    public static Bundle createTwoEntryBundle(String s, String s2, String s3, String s4) {
        Bundle bundle = new Bundle();
        bundle.putString(s, s2);
        bundle.putString(s3, s4);
        return bundle;
    }

    // Returns the FLAC extractor constructor only when the FLAC extension is present and loaded.
    @Override
    public final Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Boolean.TRUE.equals turns a null or non-Boolean result into false instead of throwing. A
        // missing library class throws ClassNotFoundException out of this method.
        boolean bl = Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]));
        if (bl) {
            // Returns the constructor taking a single int. asSubclass throws ClassCastException if
            // the class is not a wg.h_2.
            return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(wg.h_2.class).getConstructor(Integer.TYPE);
        }
        // Null means the library class loaded but isAvailable did not report true.
        return null;
    }

    @Override
    public final void c(Object object, iz.l_2 flags) {
    }

    @Override
    public final Object d(rk.v_2 container) {
        // container is unused. The value comes from ExecutorsRegistrar.a.
        return ExecutorsRegistrar.a.get();
    }

    @Override
    public void invoke(Object object) {
        // Type 0 expects a b_2, and every other type an rg.b_2.
        switch (this.type) {
            case 0: {
                b_2 analyticsListener = (b_2)object;
                analyticsListener.getClass();
                break;
            }
            default: {
                rg.b_2 other = (rg.b_2)object;
                other.getClass();
            }
        }
    }

    /**
     * The message passed to component may be null. The returned builder holds only str.
     */
    public static StringBuilder buildErrorReport(final Throwable t, final com.mbridge.msdk.video.bt.component.a_2 component, final Object target, final String str) {
        final String message = t.getMessage();
        component.a(target, message);
        return new StringBuilder(str);
    }
}
