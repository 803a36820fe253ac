/*
 * Resources subclass built from another Resources' assets, metrics and configuration; it sends
 * drawable lookups through ResourceManager so they can be tinted.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import java.lang.ref.WeakReference;

public class ContextAwareResources extends Resources {
    /**
     * Held weakly so this object does not keep the context alive; once the context is collected,
     * getDrawable falls back to the plain lookup.
     */
    public final WeakReference<Context> contextRef;

    public ContextAwareResources(final Context context, final Resources original) {
        super(original.getAssets(), original.getDisplayMetrics(), original.getConfiguration());

        this.contextRef = new WeakReference<>(context);
    }

    public static boolean isLegacyDrawableMode() {
        // True only when compat vectors from resources are enabled and the API level is at most
        // KITKAT_WATCH (20).
        return AppCompatDelegate.isCompatVectorFromResourcesEnabled() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public final Drawable getSuperDrawable(final int id) {
        return super.getDrawable(id);
    }

    @Override
    public Drawable getDrawable(final int id) throws NotFoundException {
        final Context context = contextRef.get();
        if (context != null) {
            ResourceManager manager = ResourceManager.get();
            // The manager gets the first try; if it returns null the standard lookup is used, and
            // any drawable found is tinted before it is returned.
            Drawable drawable = manager.loadDrawable(context, id);
            if (drawable == null) {
                drawable = getSuperDrawable(id);
            }

            return drawable != null ? manager.tintDrawable(context, id, false, drawable) : null;
        }
        return super.getDrawable(id);
    }

}
