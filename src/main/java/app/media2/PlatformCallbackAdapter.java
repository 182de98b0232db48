/*
 * Serves several callback interfaces at once: invoke casts by type, createExtractors returns a new
 * one-element array holding a new u5.a_2 on each call, and platformNameOf maps a platform code to
 * a name.
 */
package app.media2;

import app.media2.b_2;

public final class PlatformCallbackAdapter implements v4.p_2.a_2, lz.o_2.a_2, hi.q_2.a_2, t5.r_2 {
    // Selects which listener type invoke() handles.
    public final int type;

    public PlatformCallbackAdapter(b_2.a_2 eventTime, int n2) {
            this.type = 0;
    }

    /**
     * Neither first nor second is kept, and type is not range-checked, so any value other than 0
     * or 2 takes invoke's rg.b_2 branch.
     */
    public PlatformCallbackAdapter(int type, Object first, Object second) {
        this.type = type;
    }

    @Override
    public t5.n_2[] createExtractors() {
        return new t5.n_2[]{new u5.a_2()};
    }

    @Override
    public void invoke(Object object) {
        switch (this.type) {
            case 0:
            {
                b_2 analyticsListener = (b_2)object;
                analyticsListener.getClass();
                break;
            }
            case 2:
            {
                ((qz.b_2) object).getClass();
                break;
            }
            default:
            {
                rg.b_2 other = (rg.b_2)object;
                other.getClass();
                break;
            }
        }
    }

    public static String platformNameOf(int platform) {
            return switch (platform) {
                case 1 -> "facebook";
                case 2 -> "instagram";
                // Any other code, such as 0 or 3, throws NullPointerException.
                default -> throw null;
            };
    }
}
