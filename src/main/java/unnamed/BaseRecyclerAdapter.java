/*
 * Keeps the rows in one list and tells RecyclerView exactly what changed on each edit. Replacing
 * the list triggers a full refresh, clearing reports the removed range, and appending reports the
 * inserted range starting at the old size.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over data: each row's layout comes from getItemLayout and its holder from
 * createViewHolder, which binds the row's item. A holder reaches its adapter through getAdapter.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        // The caller's list is kept as the same object, not copied, so later edits the caller
        // makes change the rows without notifying the adapter.
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing, because reading it afterwards would report a range of
        // zero.
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addItems(List<T> items) {
        // The start index is the old size: with 5 rows, appending 3 reports insertion at positions
        // 5 to 7.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public abstract int getItemLayout(int viewType);

    public abstract BaseViewHolder<T> createViewHolder(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params resolve against it.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }

    /**
     * The cast holds only when every holder comes from createViewHolder.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder<T>) holder).bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract class BaseViewHolder<V> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(V item, int position);

        public BaseRecyclerAdapter<T> getAdapter() {
            return BaseRecyclerAdapter.this;
        }
    }
}
