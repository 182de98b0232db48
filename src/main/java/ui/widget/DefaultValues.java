/*
 * Holds a zero constant; the static block also reads Logger.sTag.
 */
package ui.widget;

import app.module.Logger;

public final class DefaultValues {
	public static final int defaultValue;

	static {
		defaultValue = 0;
		String tag = Logger.sTag;
	}

}
