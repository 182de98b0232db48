package app.click;

import android.text.Editable;


import java.util.function.Function;

public final class MinLengthCheckFunction implements Function {

    @Override
    public final Object apply(Object obj) {
        CharSequence sequence = (Editable) obj;
        // Uses the same 10-character minimum as submit, but on untrimmed text, so spaces count
        // here.
        return Boolean.valueOf(sequence.length() >= 10);
    }
}
