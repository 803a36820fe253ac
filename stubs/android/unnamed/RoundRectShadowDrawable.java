/*
 * Replaces a CardView library internal that cannot be had: the shadow drawable's way of drawing a
 * rounded rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectShadowDrawable {

    public interface RoundRectRenderer {
        void draw(Canvas canvas, RectF rect, float radius, Paint paint);
    }
}
