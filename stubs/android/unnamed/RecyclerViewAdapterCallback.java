/*
 * Replaces a RecyclerView library internal that cannot be had: the adapter-update queue's link to
 * its RecyclerView, driving it through the view's public calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewAdapterCallback implements AdapterUpdateHelper.Callback {
    public final RecyclerView recyclerView;
    /** Items removed that had no view, since the last reset. */
    public int deletedInvisibleItemCount;

    public RecyclerViewAdapterCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView.ViewHolder findViewHolder(int position) {
        return recyclerView.findViewHolderForLayoutPosition(position);
    }

    public void offsetPositionsForAdd(int start, int count) {
        recyclerView.getAdapter().notifyItemRangeInserted(start, count);
    }

    public void offsetPositionsForRemovingLaidOutOrNewView(int start, int count) {
        recyclerView.getAdapter().notifyItemRangeRemoved(start, count);
    }

    public void offsetPositionsForRemovingInvisible(int start, int count) {
        deletedInvisibleItemCount += count;
        recyclerView.getAdapter().notifyItemRangeRemoved(start, count);
    }

    public void offsetPositionsForMove(int from, int to) {
        recyclerView.getAdapter().notifyItemMoved(from, to);
    }

    public void markViewHoldersUpdated(int start, int count, Object payload) {
        recyclerView.getAdapter().notifyItemRangeChanged(start, count, payload);
    }

    public void onUpdateRange(int start, int count, Object payload) {
        markViewHoldersUpdated(start, count, payload);
    }

    /** Tells the layout manager of each op as it is dispatched. */
    public void onPreDispatch(AdapterUpdateHelper.UpdateOp op) {
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        switch (op.cmd) {
            case AdapterUpdateHelper.UpdateOp.ADD:
                layout.onItemsAdded(recyclerView, op.positionStart, op.itemCount);
                break;
            case AdapterUpdateHelper.UpdateOp.REMOVE:
                layout.onItemsRemoved(recyclerView, op.positionStart, op.itemCount);
                break;
            case AdapterUpdateHelper.UpdateOp.UPDATE:
                layout.onItemsUpdated(recyclerView, op.positionStart, op.itemCount, op.payload);
                break;
            case AdapterUpdateHelper.UpdateOp.MOVE:
                layout.onItemsMoved(recyclerView, op.positionStart, op.itemCount, 1);
                break;
        }
    }
}
