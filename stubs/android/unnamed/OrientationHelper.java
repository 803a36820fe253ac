/*
 * Replaces a RecyclerView library internal that cannot be had (the served one has a private
 * constructor): what a layout manager's orientation measures, along the layout's axis.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class OrientationHelper {
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();

    public OrientationHelper(RecyclerView.LayoutManager layoutManager, Object unused) {
        this.layoutManager = layoutManager;
    }

    public abstract int getEnd();

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getStartPadding();

    public abstract int getMode();

    public abstract int getTotalSpace();

    public abstract void offsetChildren(int amount);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndWithMargin(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedMeasurementWithMargins(View view);

    public abstract int getDecoratedStartWithMargin(View view);
}
