/*
 * Forwards a's arguments unchanged to i5.c0_2.e. invoke casts its argument to a type chosen by
 * kind, which each constructor sets while ignoring its parameters.
 */
package app.media2;

import java.util.List;

public final class ListQuerier implements v4.p_2.a_2, i5.z_2, hi.q_2.a_2 {

    // selects which listener type invoke() expects
    public final int kind;

    public ListQuerier() {
        this.kind = 1;
    }

    public ListQuerier(int value, rg.b_2.a_2 source, boolean flag) {
        this.kind = 2;
    }

    public ListQuerier(c5.b_2.a_2 source, int value) {
        this.kind = 0;
    }

    @Override // i5.z_2
    public final List a(String name, boolean first, boolean second) throws i5.c0_2.b_2 {
        return i5.c0_2.e(name, first, second);
    }

    @Override // v4.p_2.a_2, hi.q_2.a_2
    public final void invoke(Object obj) {
        // Kind 0 casts to c5.b_2. Kinds 1 and 2 fall to default and cast to rg.b_2, so a
        // mismatched argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((c5.b_2) obj).getClass();
                return;
            default:
                ((rg.b_2) obj).getClass();
                return;
        }
    }
}
