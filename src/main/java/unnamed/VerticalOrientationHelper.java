/*
 * Answers OrientationHelper's axis-neutral questions for a vertical layout by reading heights, top
 * and bottom padding and vertical offsets from the layout manager. Start means top and end means
 * bottom; the "other" measurement is the horizontal one.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class VerticalOrientationHelper extends OrientationHelper {

    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getEnd() {
        return layoutManager.getHeight();
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getEndAfterPadding() {
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingBottom();
    }

    @Override
    public int getStartPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getMode() {
        return layoutManager.getHeightMode();
    }

    @Override
    public int getTotalSpace() {
        // Height minus both vertical paddings: height 1000 with top 20 and bottom 30 gives 950,
        // while getEndAfterPadding gives 970.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }

    @Override
    public void offsetChildren(int amount) {
        layoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getDecoratedStart(View view) {
        // Bounds include item decorations and the view's transform; tmpRect is overwritten on
        // every call, so its value must be read before the next call.
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.top;
    }

    @Override
    public int getDecoratedEnd(View view) {
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.bottom;
    }

    @Override
    public int getDecoratedEndWithMargin(View view) {
        // The view must carry RecyclerView.LayoutParams or the cast fails.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Width plus left and right margins, measured across the layout axis.
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getDecoratedMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedStartWithMargin(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated top minus the top margin: a top of 100 with a margin of 8 gives 92.
        return layoutManager.getDecoratedTop(view) - params.topMargin;
    }
}
