/*
 * Replaces an AppCompat library internal that cannot be had (the served drawable manager keeps
 * these calls private): it loads vector drawables itself and tints AppCompat's control icons with
 * the theme's colorControlNormal.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;

public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private static final List<Integer> CONTROL_ICONS = Arrays.asList(R.drawable.abc_ic_ab_back_material,
            R.drawable.abc_ic_clear_material, R.drawable.abc_ic_search_api_material, R.drawable.abc_ic_menu_overflow_material);

    public static ResourceManager get() {
        return INSTANCE;
    }

    /** A vector drawable, or null for any other resource. */
    public Drawable loadDrawable(Context context, int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        if (value.string != null && value.string.toString().endsWith(".xml")) {
            try {
                return VectorDrawableCompat.create(context.getResources(), id, context.getTheme());
            } catch (RuntimeException notVector) {
                return null;
            }
        }
        return null;
    }

    /** The drawable tinted for its id; one it has no tint for is returned as it is, or null if it must be known. */
    public Drawable tintDrawable(Context context, int id, boolean failIfNotKnown, Drawable drawable) {
        if (!CONTROL_ICONS.contains(id)) {
            return failIfNotKnown ? null : drawable;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorControlNormal});
        ColorStateList tint = a.getColorStateList(0);
        a.recycle();
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, tint);
        return tinted;
    }
}
