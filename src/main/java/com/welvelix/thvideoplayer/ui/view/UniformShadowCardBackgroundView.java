/*
 * Draws a transparent rounded rectangle whose shadow layer, with no offset, spreads an even blur
 * of 25% black on every side.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The soft shadow behind the in-app background audio card: a rounded rectangle blurred evenly on
 * all sides.
 */
public class UniformShadowCardBackgroundView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final float radius;

    public UniformShadowCardBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.TRANSPARENT);
        paint.setShadowLayer(radius, 0, 0, 0x40000000);
        // On older Android versions only the software pipeline draws shadow layers on shapes,
        // hence the software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the blur radius so the blur stays inside the view. At density 2 the radius is
        // 16 px, and a 100 × 60 view gets the rect 16, 16, 84, 44.
        rect.set(radius, radius, getWidth() - radius, getHeight() - radius);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
