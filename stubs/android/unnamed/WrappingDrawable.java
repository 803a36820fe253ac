/*
 * Replaces an AppCompat library internal that cannot be had: a drawable that wraps another,
 * handed on to AppCompat's DrawableWrapper.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.drawable.DrawableWrapper;

public class WrappingDrawable extends DrawableWrapper {
    public WrappingDrawable(Drawable drawable) {
        super(drawable);
    }
}
