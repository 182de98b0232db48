/*
 * Returns the lower bound of component 0 of a color space, and marks a text input layout as
 * important for autofill with 1, IMPORTANT_FOR_AUTOFILL_YES.
 */
package app.graphics.compat;

import android.graphics.ColorSpace;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAutofillCompat {
    public static float getMinValue(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }

    public static void setAutofillImportant(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(1);
    }
}
