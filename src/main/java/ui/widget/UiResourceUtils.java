/*
 * Resolves a theme attribute to a resource id, with a fallback.
 */
package ui.widget;

import android.content.Context;
import android.util.TypedValue;

import app.module.Logger;

public final class UiResourceUtils {
	public static final Logger logger = new Logger("UiResourceUtils");

	/**
	 * Follows references through the context's theme; if the attribute is absent or resolves to a
	 * plain value whose resourceId is 0, defaultValue is returned.
	 */
	public static int resolveThemeResourceId(int id, Context context, int defaultValue) {
		final TypedValue outValue = new TypedValue();
		if (context.getTheme().resolveAttribute(id, outValue, true)) {
			int resourceId = outValue.resourceId;
			if (resourceId != 0) {
				return resourceId;
			}
		}

		return defaultValue;
	}

}
