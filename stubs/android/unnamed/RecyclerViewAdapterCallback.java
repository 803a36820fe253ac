/*
 * Replaces a RecyclerView library internal that cannot be had: the adapter-update queue's link to
 * its RecyclerView, driving it through the view's public calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewAdapterCallback implements AdapterUpdateHelper.Callback {
    public final RecyclerView this$0;
    /** Items removed that had no view, since the last reset. */
    public int deletedInvisibleItemCount;

    public RecyclerViewAdapterCallback(RecyclerView recyclerView) {
        this$0 = recyclerView;
    }

    public RecyclerView.ViewHolder findViewHolder(int position) {
        return this$0.findViewHolderForLayoutPosition(position);
    }

    public void offsetPositionsForAdd(int start, int count) {
        this$0.getAdapter().notifyItemRangeInserted(start, count);
    }

    public void offsetPositionsForRemovingLaidOutOrNewView(int start, int count) {
        this$0.getAdapter().notifyItemRangeRemoved(start, count);
    }

    public void offsetPositionsForRemovingInvisible(int start, int count) {
        deletedInvisibleItemCount += count;
        this$0.getAdapter().notifyItemRangeRemoved(start, count);
    }

    public void offsetPositionsForMove(int from, int to) {
        this$0.getAdapter().notifyItemMoved(from, to);
    }

    public void markViewHoldersUpdated(int start, int count, Object payload) {
        this$0.getAdapter().notifyItemRangeChanged(start, count, payload);
    }

    public void onUpdateRange(int start, int count, Object payload) {
        markViewHoldersUpdated(start, count, payload);
    }

    /** Tells the layout manager of each op as it is dispatched. */
    public void onPreDispatch(AdapterUpdateHelper.UpdateOp op) {
        RecyclerView.LayoutManager layout = this$0.getLayoutManager();
        switch (op.cmd) {
            case AdapterUpdateHelper.UpdateOp.ADD:
                layout.onItemsAdded(this$0, op.positionStart, op.itemCount);
                break;
            case AdapterUpdateHelper.UpdateOp.REMOVE:
                layout.onItemsRemoved(this$0, op.positionStart, op.itemCount);
                break;
            case AdapterUpdateHelper.UpdateOp.UPDATE:
                layout.onItemsUpdated(this$0, op.positionStart, op.itemCount, op.payload);
                break;
            case AdapterUpdateHelper.UpdateOp.MOVE:
                layout.onItemsMoved(this$0, op.positionStart, op.itemCount, 1);
                break;
        }
    }
}
