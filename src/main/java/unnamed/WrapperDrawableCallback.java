/*
 * Drawable callback that redirects a child drawable's invalidate, schedule and unschedule requests
 * to the DrawableWrapper's own self methods. The wrapper's callback then sees them as coming from
 * the wrapper. The who argument is ignored in every method.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.drawable.DrawableWrapper;

public class WrapperDrawableCallback implements Drawable.Callback {

    public final DrawableWrapper wrapper;

    public WrapperDrawableCallback(DrawableWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        wrapper.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        wrapper.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        wrapper.unscheduleSelf(what);
    }
}
