/*
 * Acts as one of three callback kinds, fixed by the constructor used: the no-argument constructor
 * sets type 1, the two-argument one 0 and the four-argument one 2, and every constructor argument
 * is discarded.
 */
package app.media2;

import app.media2.b_2;

public final class MultiTypeCallback implements v4.p_2.a_2, dk.f_2, lz.o_2.a_2
{
    // Selects which listener type invoke() handles.
    public final int type;

    public MultiTypeCallback()
    {
        type = 1;
    }

    public MultiTypeCallback(b_2.a_2 eventTime, s4.z_2.a_2 details)
    {
        type = 0;
    }

    public MultiTypeCallback(qz.b_2.a_2 eventTime, int first, int second, boolean flag)
    {
        type = 2;
    }

    @Override
    public final Object apply(Object obj)
    {
        return (eh.j_2)obj;
    }

    @Override
    public final void invoke(Object listener)
    {
        // Type 0 casts the listener to b_2, while types 1 and 2 both cast to qz.b_2, so a listener
        // of the wrong type throws ClassCastException.
        switch (type)
        {
        case 0:
            ((b_2) listener).getClass();
            return;

        default:
            ((qz.b_2) listener).getClass();
            return;
        }
    }
}
