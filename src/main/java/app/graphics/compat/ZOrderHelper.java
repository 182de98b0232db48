/*
 * A singleton that CanvasBarrierHelper uses on API 29 and later. It maps ordered to Canvas.enableZ
 * and anything else to disableZ.
 */
package app.graphics.compat;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

public final class ZOrderHelper {
	@NotNull
	public static final ZOrderHelper INSTANCE = new ZOrderHelper();

	public final void setZOrder(@NotNull Canvas canvas, boolean ordered) {
		if (ordered) {
			canvas.enableZ();
			return;
		}
		canvas.disableZ();
	}
}
