/*
 * Draws a rounded rectangle straight onto the canvas, using one radius for both corner axes. The
 * constructor ignores its config argument.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectRendererImpl implements RoundRectShadowDrawable.RoundRectRenderer {
    public RoundRectRendererImpl(HostConfig config) {
    }

    @Override
    public void draw(Canvas canvas, RectF rect, float radius, Paint paint) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
