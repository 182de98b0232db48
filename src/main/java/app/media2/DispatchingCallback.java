package app.media2;

import app.media2.b_2;

public final class DispatchingCallback implements v4.p_2.a_2, lz.o_2.a_2, hi.q_2.a_2 {
    // Selects which listener type invoke() handles.
    public final int type;

    /**
     * first and second are not stored, so only type affects behaviour.
     */
    public DispatchingCallback(int type, Object first, Object second) {
        this.type = type;
    }

    @Override
    public void invoke(Object listener) {
        // Type 0 expects a b_2, type 2 a qz.b_2, and any other value an rg.b_2. A mismatched
        // listener throws ClassCastException.
        switch (type) {
            case 0:
            {
                final b_2 analyticsListener = (b_2)listener;
                analyticsListener.getClass();
                break;
            }
            
            case 2:
            {
                ((qz.b_2) listener).getClass();
                break;
            }
            default:
            {
                final rg.b_2 other = (rg.b_2)listener;
                other.getClass();
                break;
            }
        }
    }

    /**
     * The logged text is the whole builder, including anything appended before this call.
     */
    public static void appendAndSend(StringBuilder builder, String text, gp.n_2 logger) {
        builder.append(text);
        logger.c(builder.toString());
    }
}
