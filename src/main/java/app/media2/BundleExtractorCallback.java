package app.media2;

import android.os.Bundle;

import app.media2.b_2;

public final class BundleExtractorCallback implements v4.p_2.a_2, qg.h_2.a_2, lz.o_2.a_2, hi.q_2.a_2 
{
	// Selects which listener type invoke() handles.
	public final int type;

    /**
     * Only type is recorded. The other constructor arguments are discarded.
     */
    public BundleExtractorCallback(final b_2.a_2 eventTime, final s4.r_2 item, final int n)
    {
        this.type = 0;
    }

    public BundleExtractorCallback(final qz.b_2.a_2 eventTime, final Exception e)
    {
        this.type = 3;
    }
    
    public BundleExtractorCallback(final rg.b_2.a_2 eventTime, final int n) {
        this.type = 4;
    }
    
    /**
     * Builds a bundle that holds a single string entry.
     */
    public static Bundle createBundle(final String s, final String s2) {
        final Bundle bundle = new Bundle();
        bundle.putString(s, s2);
        return bundle;
    }
    
    @Override
    public final qg.h_2 b(final Bundle bundle) {
        // A missing int key yields -1, which then fails the non-negative check below.
        final int first = bundle.getInt(di.j_2.d_2.e, -1);
        final int[] values = bundle.getIntArray(di.j_2.d_2.f);
        final int second = bundle.getInt(di.j_2.d_2.g, -1);
        boolean valid = true;
        if (first < 0 || second < 0) {
            valid = false;
        }
        // hi.a_2.a gets false whenever either int is negative or absent.
        hi.a_2.a(valid);
        // If the array key is absent, values is null and getClass() throws NullPointerException.
        values.getClass();
        return new di.j_2.d_2(first, second, values);
    }

    @Override
    public void invoke(final Object o) {
        // Type 0 expects a b_2, type 3 a qz.b_2, and type 4 or any other value an rg.b_2.
        switch (type) {
            case 0: {
                final b_2 analyticsListener = (b_2) o;

                analyticsListener.getClass();
                break;
            }
            case 3: {
                ((qz.b_2) o).getClass();
                break;
            }
            default: {
                final rg.b_2 other = (rg.b_2) o;
                other.getClass();
                break;
            }
        }
    }
}
